/*
 * Runs the home screen: a city button, a search entry, a film banner in a list header, and below
 * it the cinemas and showtimes for the selected film. The lifecycle fixes the order of setup.
 * onCreate takes the context and city store, onCreateView finds the views, onActivityCreated binds
 * listeners and the refresh header, onStart resets data and calls loadFilms, and onResume asks for
 * a location fix. loadFilms serves films from the cache or the network, and then loadCinemas and
 * loadShowtimes fetch the lowest-price cinema and the cinema list for the first film. The
 * package-private fields are shared state that the callback, listener and refresh classes read and
 * write directly.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.AppFlags;
import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.CinemaListAdapter;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.network.AllFilmLoader;
import com.cynedex.cizuo.network.HomePageCinemaListFetcher;
import com.cynedex.cizuo.network.LowestPriceCinemaFetcher;
import com.cynedex.cizuo.network.SpecificCityLoader;
import com.cynedex.cizuo.ui.activity.CityActivty;
import com.cynedex.cizuo.ui.activity.SearchActivity;
import com.cynedex.cizuo.ui.custom.RefreshHeader;
import com.cynedex.cizuo.ui.custom.ScaleYViewPager;
import com.cynedex.cizuo.ui.map.LocationHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.BitmapUtils;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.City;
import com.cynedex.cizuo.vo.Film;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 上部分一块，其中包括横向的：
 * 1、左边的区域按钮(city)
 * 2、中间一个搜索框(search)
 * 3、下拉区域(bannerPager)
 * 然后是一行文字，告诉用户哪部电影的场次的列表出现在下面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Set in onCreate, before any view or loader uses it.
     */
    Context context;

    /**
     * Longitude and latitude joined as "lng|lat" from LocationHolder, or empty when initData finds
     * no fix. loadShowtimes and the refresh handler keep the old value when there is no fix.
     */
    String coordinates;
    /**
     * The stored city id, read again from the store whenever one is saved. It is
     * sent to the loaders and used as the cache key prefix.
     */
    String cityId;

    /**
     * Page number sent to HomePageCinemaListFetcher; it is reset to 1 before each reload from the
     * start.
     */
    int pageIndex;

    /**
     * First film of the loaded list; loadCinemas and loadShowtimes do nothing while it is null.
     */
    Film selectedFilm;
    Cinema selectedCinema;

    /**
     * Replaced with a new empty list on each onStart, whereas cinemas is kept across starts once
     * it exists.
     */
    List<Film> films;
    List<Cinema> cinemas;

    private RelativeLayout overlayLayout;

    /**
     * City name from the latest location fix, set by CityLocationListener and used by the dialog
     * callbacks.
     */
    String locatedCity;
    /**
     * Saved city name, read from the store in initData and loadCityName; empty means no city has
     * been chosen yet.
     */
    String savedCity;

    private RelativeLayout loadingLayout;
    private TextView noDataText;
    private ImageView loadFailedIcon;
    private ImageView noNetIcon;

    // views
    PtrFrameLayout refreshLayout;
    private RelativeLayout cityLayout;
    private TextView cityNameText;
    private ImageView cityDropIcon;
    private RelativeLayout headerBackground;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private TextView searchText;
    private ListView cinemaListView;
    private View headerBottomLine;
    RelativeLayout homeBackground;
    View headerView;
    ScaleYViewPager bannerPager;
    TextView filmNameText;

    /**
     * Holds the chosen city name and id; set in onCreate.
     */
    AppPrefs cityStore;
    CinemaListAdapter cinemaAdapter;

    public HomeFragment()
    {
    }

    public static HomeFragment newInstance()
    {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    private void initViews(View view)
    {
        homeBackground = (RelativeLayout) view.findViewById(R.id.id_home_bg);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.id_ptr_layout);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.id_loading_large);
        noDataText = (TextView) view.findViewById(R.id.id_nodata_tip);
        loadFailedIcon = (ImageView) view.findViewById(R.id.id_loading_failed);
        noNetIcon = (ImageView) view.findViewById(R.id.id_nonet_tip);
        cityLayout = (RelativeLayout) view.findViewById(R.id.id_city_layout);
        cityNameText = (TextView) view.findViewById(R.id.id_city_position);
        cityDropIcon = (ImageView) view.findViewById(R.id.id_city_drop_down);
        headerBottomLine = view.findViewById(R.id.id_home_header_bottom_line);
        headerBackground = (RelativeLayout) view.findViewById(R.id.id_home_header_bg);
        searchLayout = (RelativeLayout) view.findViewById(R.id.id_search);
        searchIcon = (ImageView) view.findViewById(R.id.id_search_glass);
        searchText = (TextView) view.findViewById(R.id.id_search_text);
        cinemaListView = (ListView) view.findViewById(R.id.id_cinemalist_view);

        // Inflated without a parent and added as a list header, so it scrolls with the cinemas.
        // Its position drives both updateHeaderOnScroll and the pull-to-refresh check.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_home_viewpager, null, false);
        bannerPager = (ScaleYViewPager) headerView.findViewById(R.id.id_viewPager);
        // A negative page margin lets neighbouring banner pages overlap the current one.
        bannerPager.setPageMargin(-180);
        filmNameText = (TextView) headerView.findViewById(R.id.id_film_name);
        cinemaListView.addHeaderView(headerView);

        overlayLayout = (RelativeLayout) view.findViewById(R.id.id_overlay);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlayLayout.getLayoutParams();
        float heightRatio = 0.35f;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The overlay takes 35% of the screen height; on a 1920 px screen that is 672 px.
        params.height = (int) (heightRatio * screenHeight);
        overlayLayout.setLayoutParams(params);
        // Created here so that bindListeners and initData, which run later in the lifecycle, find
        // it set.
        cinemaAdapter = new CinemaListAdapter(context);
    }

    /**
     * Switches to a city by name. The label and the stored name change at once. The city id comes
     * from the local City table when present, or else from SpecificCityLoader via
     * CityChosenCallback, and both paths end in loadFilms.
     */
    void selectCity(final String cityName)
    {
        hideStatusViews();
        setLoadingVisible(true);
        // A separate location fix compares the located city with this one to set
        // AppConfig.inLocatedCity.
        LocationHelper.requestLocation(context, new CityMatchListener(this, cityName));
        cityNameText.setText(shortenCityName(cityName));
        cityStore.setCity(cityName);
        pageIndex = 1;
        // If several rows share the name, the first one is taken.
        List<City> cities = DatabaseRecords.queryList(City.class, "Name = ?", new String[]{cityName});
        if (cities.size() > 0)
        {
            cityStore.setCityId(cities.get(0).getId());
            loadFilms();
        }
        else
        {
            // 本地没有该城市的信息时，请求该城市的信息
            new SpecificCityLoader(context, cityName).setCallback(new CityChosenCallback(this));
        }
    }

    /**
     * When filmChange is false, a non-empty cached list keyed "cityId_filmId" skips the network.
     * An empty cached list is treated as a miss.
     */
    void loadShowtimes(boolean filmChange)
    {
        if (selectedFilm != null)
        {
            if (!filmChange)
            {
                // 如果电影没有更换，读取缓存
                List<Cinema> cachedCinemas = DataCache.getCinemaListCache().get(cityId + "_" + selectedFilm.getFilmId());
                if (cachedCinemas != null && cachedCinemas.size() > 0)
                {
                    cinemas = cachedCinemas;
                    cinemaAdapter.setCinemas(cinemas);
                    hideStatusViews();
                    return;
                }
            }

            // 如果缓存中没有读取到，加载
            if (!TextUtils.isEmpty(cityStore.getCityId()))
            {
                // The stored id and a fresh fix are read before the fetch, so it uses the current
                // city and position.
                cityId = cityStore.getCityId();
            }

            BDLocation location = LocationHolder.location;
            if (location != null)
            {
                coordinates = location.getLongitude() + "|" + location.getLatitude();
            }

            // The filmChange flag is passed on to CinemaListCallback.
            new HomePageCinemaListFetcher(context, cityId, selectedFilm.getFilmShowDate(), selectedFilm, coordinates, pageIndex)
                .setCallback(new CinemaListCallback(this, filmChange));
        }
    }

    /**
     * Cuts the name at the first "市" unless that character starts the name, then keeps at most
     * four characters plus "...". For example, "北京市" gives "北京", and a six-character name with no
     * "市" gives its first four characters followed by "...".
     */
    private String shortenCityName(String cityName)
    {
        String shortened = cityName;
        if (shortened.indexOf("市") > 0)
        {
            shortened = shortened.substring(0, shortened.indexOf("市"));
        }
        if (shortened.length() > 4)
        {
            shortened = shortened.substring(0, 4) + "...";
        }
        return shortened;
    }

    /**
     * Runs on every onStart. It resets films and the selected cinema, keeps an existing cinema
     * list, reattaches the adapter and reloads films.
     */
    private void initData()
    {
        savedCity = cityStore.getCity();
        if (!TextUtils.isEmpty(savedCity))
        {
            String shortened = shortenCityName(savedCity);
            cityNameText.setText(shortened);
        }
        pageIndex = 1;
        if (!TextUtils.isEmpty(cityStore.getCityId()))
        {
            cityId = cityStore.getCityId();
        }
        BDLocation location = LocationHolder.location;
        if (location != null)
        {
            coordinates = location.getLongitude() + "|" + location.getLatitude();
        }
        else
        {
            coordinates = "";
        }

        films = new ArrayList<>();

        selectedCinema = null;

        if (cinemas == null)
        {
            cinemas = new ArrayList<>();
        }

        cinemaAdapter.setCinema(selectedCinema);
        cinemaAdapter.setCinemas(cinemas);
        cinemaListView.setAdapter(cinemaAdapter);

        loadFilms();

        // Checked after loadFilms, which hides every status view first, so the no-network icon
        // stays visible.
        if (!AppFlags.networkAvailable)
        {
            noNetIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the header background alpha and switches the city and search
     * views between their light and dark styles.
     *
     * @param alpha refers to the alpha level, between zero and one
     */
    @SuppressWarnings("deprecation")
    private void updateHeaderAlpha(float alpha)
    {
        headerBackground.setAlpha(alpha);
        // Below 0.8 the city and search views use white text; at 0.8 and above they switch to dark
        // text and other icons. For example, 0.5 gives white city text.
        if (alpha >= 0.8f)
        {
            cityNameText.setTextColor(getResources().getColor(R.color._333333));
			cityDropIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_place_drop_down2));
        }

        if (alpha < 0.8f)
        {
            cityNameText.setTextColor(Color.WHITE);
            cityDropIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_place_drop_down));
            cityDropIcon.setAlpha(0.3f);
        }

        if (alpha >= 0.8f)
        {
            searchLayout.setAlpha(0.1f);
            searchIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_search_6));
            searchIcon.setAlpha(0.5f);
            searchText.setTextColor(Color.BLACK);
            searchText.setAlpha(0.3f);
        }

        if (alpha < 0.8f)
        {
            searchLayout.setAlpha(0.3f);
            searchIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_search));
            searchIcon.setAlpha(0.9f);
            searchText.setTextColor(Color.WHITE);
            searchText.setAlpha(0.3f);
        }

        // The bottom line appears at 0.9 or above and hides only at 0.1 or below; between the two
        // it keeps its last state, so scrolling back to 0.5 leaves it shown.
        if (alpha >= 0.9f)
        {
            headerBottomLine.setVisibility(View.VISIBLE);
        }

        if (alpha <= 0.1f)
        {
            headerBottomLine.setVisibility(View.GONE);
        }
    }

    void setNoDataVisible(boolean visible)
    {
        if (visible)
        {
            noDataText.setVisibility(View.VISIBLE);
        }
        else
        {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onResume, so a location fix, and possibly a city dialog from
     * CityLocationListener, is requested each time the screen resumes.
     */
    private void loadCityName()
    {
        savedCity = cityStore.getCity();
        if (!TextUtils.isEmpty(savedCity))
        {
            String shortened = shortenCityName(savedCity);
            cityNameText.setText(shortened);
        }

        LocationHelper.requestLocation(context, new CityLocationListener(this));
    }

    /**
     * 设置正在加载界面是否可见
     *
     * @param visible true, 正在加载界面可见
     */
    private void setLoadingVisible(boolean visible)
    {
        if (visible)
        {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化刷新View
     */
    private void initRefreshHeader()
    {
        final RefreshHeader refreshHeader = new RefreshHeader(context);
        // The same RefreshHeader serves as both the header view and the UI handler, so it follows
        // the pull state.
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        // CinemaListRefreshHandler decides when a pull may start and runs the refresh.
        refreshLayout.setPtrHandler(new CinemaListRefreshHandler(this));
    }

    final void setLoadFailedVisible(boolean visible)
    {
        if (visible)
        {
            loadFailedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            loadFailedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initViews to have run; it is called from onActivityCreated.
     */
    private void bindListeners()
    {
        // The clickable views all share this fragment as their listener, and onClick dispatches on
        // the view id.
        cityLayout.setOnClickListener(this);
        cityNameText.setOnClickListener(this);
        cityDropIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        noDataText.setOnClickListener(this);
        loadFailedIcon.setOnClickListener(this);
        noNetIcon.setOnClickListener(this);
        cinemaAdapter.setOnItemClickListener(new CinemaClickListener(this));

        cinemaListView.setOnScrollListener(new ListScrollListener(this));

        bannerPager.addOnPageChangeListener(new FilmPageChangeListener(this));
        bannerPager.setOnItemClickListener(new FilmFilterClickListener(this));
    }

    /**
     * Maps how far the list header has scrolled off into a header alpha: the rate is the absolute
     * header top divided by the header height.
     */
    final void updateHeaderOnScroll()
    {
        int totalHeight = headerView.getHeight();
        int scrolledHeight = Math.abs(headerView.getTop());
        float rate = ((float) scrolledHeight / (float) totalHeight);
        // Rounded to one decimal with US symbols, so parseFloat gets a '.' separator whatever the
        // device locale. For example, a 600 px header with top -300 gives "0.5".
        String rateStr = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(rate);
        float alpha = Float.parseFloat(rateStr);
        // Values above 1 are skipped, and the header keeps its last look.
        if (0.0f <= alpha && alpha <= 1.0f)
        {
            updateHeaderAlpha(alpha);
        }
    }

    /**
     * 加载电影，加载完电影后，继续加载影院和场次信息
     */
    final void loadFilms()
    {
        hideStatusViews();
        setLoadingVisible(true);
        if (!TextUtils.isEmpty(cityStore.getCityId()))
        {
            cityId = cityStore.getCityId();
        }
        // Keyed by cityId, which at this point is the stored city id if one exists.
        List<Film> cachedFilms = DataCache.getFilmCache().get(cityId);
        if (cachedFilms != null && cachedFilms.size() > 0)
        {
            // A cache hit repeats FilmListLoadCallback's success path without rewriting the cache,
            // and ends by clearing the loading indicator set above.
            films = cachedFilms;
            bannerPager.setFilms(films, 3);
            selectedFilm = cachedFilms.get(0);
            showFilm(selectedFilm);
            filmNameText.setText(selectedFilm.getFilmName());
            loadCinemas();
            loadShowtimes(false);
            hideStatusViews();
        }
        else
        {
            // Films are requested for the current date, and FilmListLoadCallback continues the
            // chain.
            new AllFilmLoader(context, cityId, Calendar.getInstance()).setCallback(new FilmListLoadCallback(this));
        }
    }

    /**
     * 加载当前电影对应的影院
     */
    final void loadCinemas()
    {
        if (selectedFilm != null)
        {
            // Same "cityId_filmId" key form that CinemaLoadCallback writes under.
            String key = cityId + "_" + selectedFilm.getFilmId();
            // The lookup uses cityId as it stands; only on a miss is cityId refreshed from the
            // store before the fetch.
            Cinema cachedCinema = DataCache.getCinemaCache().get(key);
            if (cachedCinema != null)
            {
                selectedCinema = cachedCinema;
                cinemaAdapter.setCinema(selectedCinema);
            }
            else
            {
                if (!TextUtils.isEmpty(cityStore.getCityId()))
                {
                    cityId = cityStore.getCityId();
                }
                // CinemaLoadCallback shows the result and caches it.
                new LowestPriceCinemaFetcher(context, cityId, selectedFilm.getFilmShowDate(), selectedFilm, coordinates)
                    .setCallback(new CinemaLoadCallback(this));
            }
        }
    }

    /**
     * 将所有状态界面置为不可见
     */
    final void hideStatusViews()
    {
        loadFailedIcon.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        noNetIcon.setVisibility(View.GONE);
    }

    /**
     * Shows the film's name and sets a blurred copy of its cached poster as the screen background.
     * If no poster is cached yet, PosterBlurTask is posted to run later.
     */
    public void showFilm(Film film)
    {
        if (film != null)
        {
            filmNameText.setText(film.getFilmName());
            Bitmap cached = ImageCache.getCachedBitmap(context, film.getFilmImageUrl(), 130, 130);
            if (cached != null)
            {
                Bitmap bitmap = BitmapUtils.blurBitmap(cached, 30, false);
                Drawable drawable = new BitmapDrawable(bitmap);
                homeBackground.setBackgroundDrawable(drawable);
            }
            else
            {
                // 图片还没有缓存时，延迟一段时间后再设置背景
                int delayInMillis = 0;
                // Checked a second time: if the poster arrived since the first check, the task
                // runs with no delay; otherwise it runs after 1000 ms.
                cached = ImageCache.getCachedBitmap(context, film.getFilmImageUrl(), 130, 130);
                if (cached == null)
                {
                    delayInMillis = 1000;
                }

                // The Handler is bound to the calling thread's looper, so the task runs on that
                // thread.
                Handler handler = new Handler();
                handler.postDelayed(new PosterBlurTask(this, film), delayInMillis);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Both need the views found in onCreateView, which runs before this callback.
        bindListeners();
        initRefreshHeader();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_city_layout:
            case R.id.id_city_position:
            case R.id.id_city_drop_down:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityActivty.class);
                startActivity(intent);
                break;
            case R.id.id_search:
                intent = new Intent();
                intent.putExtra("category", 1);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.id_loading_failed:
                // Only when AppFlags.networkAvailable is true does retry reload from page 1. Otherwise
                // the failed icon is replaced by the no-network icon.
                if (AppFlags.networkAvailable)
                {
                    loadFailedIcon.setVisibility(View.GONE);
                    pageIndex = 1;
                    loadFilms();
                }
                else
                {
                    loadFailedIcon.setVisibility(View.GONE);
                    noNetIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_nonet_tip:
                // A retry from the no-network icon does nothing while the network is still
                // unavailable.
                if (AppFlags.networkAvailable)
                {
                    noNetIcon.setVisibility(View.GONE);
                    pageIndex = 1;
                    loadFilms();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getContext();
        cityStore = AppPrefs.getInstance(context);
        AppConfig.setCurrentPage(AppConfig.PAGE_HOME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.frag_home, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        if (hidden)
        {
            // Stops any running pull-to-refresh when the fragment is hidden, so the indicator does
            // not stay on.
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // initData in onStart runs before this, so films start loading before the location-based
        // city prompt is requested.
        loadCityName();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, so the data are reset and the films reloaded each time the fragment
        // is started.
        initData();
    }
}
