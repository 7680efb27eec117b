/*
 * Shows a paged, filterable cinema list for the stored city with pull-to-refresh, load-more on
 * scroll and a short current-address line. onCreateView binds views and listeners, then initList
 * resets the filters, requests the filter data and loads page 1. The package-private fields are
 * shared state that the helper listener and callback classes read and write directly:
 * CinemaFilterListener changes filters and calls loadCinemas, CinemaScrollListener advances
 * pageIndex, and CinemaRefreshHandler calls reloadCinemas, while the page and refresh callbacks
 * put results into the adapter and toggle the loading, failure and no-data views.
 */
package com.cynedex.cizuo.ui.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.AppFlags;
import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.CinemaAdapter;
import com.cynedex.cizuo.adapter.DividerItemDecoration;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.network.CinemaListFetcher;
import com.cynedex.cizuo.network.CinemaShowDatesFetcher;
import com.cynedex.cizuo.network.CinemaTypeLoader;
import com.cynedex.cizuo.network.CityDistrictLoader;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.SearchActivity;
import com.cynedex.cizuo.ui.custom.RefreshHeader;
import com.cynedex.cizuo.ui.custom.SelectorView;
import com.cynedex.cizuo.ui.map.LocationHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CinemaFragment extends BaseFragment implements View.OnClickListener,ItemClickCallback {

    private Context context;

    /**
     * Supplies and stores the current city name and city ID; CinemaLocationListener may change
     * both.
     */
    AppPrefs cityManager; //应用配置管理器

    private TextView titleText;
    private ImageView backIcon;
    private ImageView searchIcon;
    private RecyclerView cinemaList;
    private DividerItemDecoration listDivider;
    ImageView loadFailedIcon;
    private ImageView noNetIcon;
    PtrFrameLayout refreshLayout;
    RelativeLayout loadingLayout;
    TextView noDataText;
    CinemaAdapter cinemaAdapter;
    /**
     * Backs the adapter; the page and refresh callbacks may replace it with the list a response
     * returns, so another reference to it can go stale.
     */
    List cinemas;
    SelectorView selectorView;
    RelativeLayout addressLayout;
    TextView addressText;
    private ImageView refreshIcon;
    /**
     * Copied from LocationHolder only in initList; loadCinemas and the refresh handler check it
     * before building locationParam.
     */
    BDLocation location;
    LinearLayoutManager layoutManager;
    /**
     * 1-based page to request; 0, set by CinemaPageCallback after an empty page, stops load-more
     * until a reload sets it back to 1.
     */
    int pageIndex;
    /**
     * Filter values sent with each request; an empty string is the unset state that initList
     * restores.
     */
    String cityId = "";
    String areaId = "";
    String typeName = "";
    String date = "";
    String hour = "";
    /**
     * Longitude and latitude joined by '|', empty until a location is known.
     */
    String locationParam = "";
    /**
     * Each of these three lists is recreated by loadFilters and filled by its callback.
     */
    List cinemaAreas;  //商圈列表
    List cinemaTypes;  //影投类型列表
    List dates;      //场次日期列表

    public static CinemaFragment newInstance(){
        CinemaFragment fragment = new CinemaFragment();
        return fragment;
    }

    private void bindViews(View rootView){
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.id_loading_large);
        noDataText = (TextView)rootView.findViewById(R.id.id_nodata_tip);
        loadFailedIcon = (ImageView)rootView.findViewById(R.id.id_loading_failed);
        noNetIcon = (ImageView)rootView.findViewById(R.id.id_nonet_tip);
        refreshLayout = (PtrFrameLayout)rootView.findViewById(R.id.id_ptr_layout);
        //标题控件
        backIcon = (ImageView)rootView.findViewById(R.id.id_title_back);
        backIcon.setVisibility(View.GONE);
        titleText = (TextView)rootView.findViewById(R.id.id_title_text);
        searchIcon = (ImageView)rootView.findViewById(R.id.id_title_right_action);
        searchIcon.setBackgroundResource(R.drawable.selector_search);
        //列表控件
        cinemaList = (RecyclerView)rootView.findViewById(R.id.id_cinema_recyclerview);
        selectorView = (SelectorView)rootView.findViewById(R.id.choice_tool_extension_layout);
        addressLayout = (RelativeLayout)rootView.findViewById(R.id.id_small_address_layout);
        addressText = (TextView)rootView.findViewById(R.id.id_small_address);
        refreshIcon = (ImageView)rootView.findViewById(R.id.id_small_address_refresh);
    }

    /**
     * loadMore true means load-more: the list stays on screen without the full-screen loading
     * view, and CinemaPageCallback appends the results instead of replacing them.
     */
    void loadCinemas(boolean loadMore){
        // Clears any loading, failure, no-network or no-data view left from an earlier request
        // before deciding what to show.
        hideStates();
        if(!loadMore){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if(location!=null){
            double lng = LocationHolder.location.getLongitude();
            double lat = LocationHolder.location.getLatitude();
            // For example longitude 116.4 and latitude 39.9 give "116.4|39.9"; without a location
            // the previous value is kept.
            locationParam = String.valueOf(lng) + "|" + String.valueOf(lat);
        }
        // Requests the current pageIndex with every filter; the result goes to CinemaPageCallback
        // with the same loadMore flag.
        new CinemaListFetcher(context,cityId,areaId,typeName,date,hour,locationParam,pageIndex).setCallback(new CinemaPageCallback(this,loadMore));

    }

    /**
     * Resets the list to its starting state: filters cleared, page 1, city ID reread from
     * cityManager, then filter data, address and the first page requested. It also runs again from
     * onHiddenChanged, so it must cope with views already set up.
     */
    private void initList(){
        location = LocationHolder.location;//获取当地位置信息
        titleText.setText(R.string.cinema_title_text);
        pageIndex = 1;
        cityId = cityManager.getCityId();
        areaId = "";
        typeName = "";
        date = "";
        hour = "";
        locationParam = "";
        // Runs after the filters are reset, so the show-dates request uses an empty area and type.
        loadFilters();
        updateAddress();
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        cinemaList.setLayoutManager(layoutManager);
        // The divider survives later initList calls, so this check keeps it from being added
        // twice.
        if(listDivider == null){
            listDivider = new DividerItemDecoration(context, layoutManager.getOrientation(),getResources().getColor(R.color.gray_background));
            cinemaList.addItemDecoration(listDivider); //将分割线装饰器与列表绑定
        }
        if(cinemas == null){
            cinemas = new ArrayList();
        }else{
            cinemas.clear();
        }
        cinemaAdapter = new CinemaAdapter(context,cinemas);
        cinemaAdapter.setItemClickListener(this);
        cinemaList.setAdapter(cinemaAdapter);
        loadCinemas(false);
        // When AppFlags.networkAvailable is false, the no-network tip is shown on top of the load just
        // started.
        if(!AppFlags.networkAvailable){
            noNetIcon.setVisibility(View.VISIBLE);//无网络时显示提示
        }
    }

    /**
     * Shows the known fix's district and street only when its city matches the stored city; with
     * no fix yet it requests one, and CinemaLocationListener then does the same check and updates
     * the stored city.
     */
    private void updateAddress(){
        BDLocation locationInfo = LocationHolder.location;
        if(locationInfo!=null){
            String city = locationInfo.getCity();
            if(cityManager.getCity().equals(city)){
                String address = locationInfo.getDistrict()+locationInfo.getStreet();
                // Longer addresses are cut to 18 characters plus "...": a 25-character address
                // shows as 21.
                if(address.length()>18){
                    address = address.substring(0,18) + "...";
                }
                addressText.setText(address);
                addressLayout.setVisibility(View.VISIBLE);
            }else{
                addressLayout.setVisibility(View.GONE);
            }
        }else{
            LocationHelper.requestLocation(context,new CinemaLocationListener(this));
        }
    }

    //加载过滤器的数据
    private void loadFilters(){
        selectorView.resetTitles();
        // Nothing is requested without a city ID, so the selector then keeps only its reset
        // titles.
        if(!TextUtils.isEmpty(cityId)){
            // Each list is made new before its request because the callbacks append to it, so
            // repeated loads do not pile up old entries.
            cinemaAreas = new ArrayList();
            //返回指定城市的商圈数据
            new CityDistrictLoader(context,cityId).setCallback(new CinemaAreaCallback(this));
            cinemaTypes = new ArrayList();
            //返回影投的类型数据
            new CinemaTypeLoader(context).setCallback(new CinemaTypeCallback(this));
            dates = new ArrayList();
            //返回影院的放映日期
            new CinemaShowDatesFetcher(context,cityId,areaId,typeName).setCallback(new CinemaDateCallback(this));
        }
    }

    private void initRefresh(){
        RefreshHeader header = new RefreshHeader(context);
        refreshLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it receives the pull and refresh state
        // changes.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new CinemaRefreshHandler(this));
    }

    //刷新影院列表
    final void reloadCinemas(){
        // Always page 1, and CinemaRefreshCallback replaces the list, so paging restarts from
        // page 1 as well.
        pageIndex = 1;
        new CinemaListFetcher(context,cityId,areaId,typeName,date,hour,locationParam,1).setCallback(new CinemaRefreshCallback(this));
    }

    private void bindClicks(){
        searchIcon.setOnClickListener(this);
        loadFailedIcon.setOnClickListener(this);
        noNetIcon.setOnClickListener(this);
        noDataText.setOnClickListener(this);
        // These listeners read layoutManager and cinemas, which initList creates right after this
        // in onCreateView.
        selectorView.setOnItemClickListener(new CinemaFilterListener(this));
        cinemaList.addOnScrollListener(new CinemaScrollListener(this));
        addressLayout.setOnClickListener(this);
    }


    private void hideStates(){
        loadingLayout.setVisibility(View.GONE);
        loadFailedIcon.setVisibility(View.GONE);
        noNetIcon.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }

    /**
     * Opens CinemaActivity with the tapped cinema in Extras, carrying the selected date and hour.
     */
    @Override
    public void onItemClick(int position) {
        Extras extras = new Extras();
        Cinema cinema = (Cinema)cinemas.get(position);
        // With no date filter the cinema's own show date is used; it is written into the date
        // field and stays there afterwards.
        if(TextUtils.isEmpty(date)){
            date = cinema.getHadShowDate();//放映日期
        }
        cinema.setSelectedDateString(date);
        cinema.setSelectedTimeString(hour);
        extras.setCinema(cinema);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras",extras);
        Intent intent = new Intent();
        intent.setClass(getActivity(),CinemaActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.id_title_right_action://跳转到搜索页
                intent = new Intent();
                // Category 2 here, where the film list passes 1.
                intent.putExtra("category",2);
                intent.setClass(getActivity(),SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.id_loading_failed:
                if(AppFlags.networkAvailable){//判断网络是否可用
                    loadFailedIcon.setVisibility(View.GONE);
                    // Retry starts over at page 1 and reloads the filter data as well as the list.
                    pageIndex = 1;
                    loadFilters();
                    loadCinemas(false);
                }else{//如果手机无网络
                    loadFailedIcon.setVisibility(View.GONE);
                    noNetIcon.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.id_nonet_tip:
                // While the network is still unavailable, tapping the tip does nothing.
                if(AppFlags.networkAvailable){
                    noNetIcon.setVisibility(View.GONE);
                    pageIndex = 1;
                    loadFilters();
                    loadCinemas(false);
                }
                break;
            case R.id.id_small_address_layout: //更新当前位置
                // Spins the refresh icon one turn per second, repeated 100 times, until
                // AddressLocationListener cuts the repeats down once a fix arrives.
                ObjectAnimator animator = ObjectAnimator.ofFloat(refreshIcon,"rotation",0,360);
                animator.setDuration(1000);
                animator.setRepeatCount(100);
                animator.start();
                LocationHelper.requestLocation(context,new AddressLocationListener(this,animator));
                break;
            case R.id.id_nodata_tip:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and cityManager are set here because onCreateView, which runs later, needs
        // both.
        context = this.getContext();
        cityManager = AppPrefs.getInstance(context);
        AppConfig.setCurrentPage(AppConfig.PAGE_CINEMA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.frag_cinema,container,false);
        bindViews(rootView);
        bindClicks();
        initRefresh();
        initList();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当fragment从隐藏到显示时
        if(!hidden&&AppConfig.cinemaNeedRefresh){
            initList();
            AppConfig.cinemaNeedRefresh = false;
        }
        //当fragment隐藏时刷新头部复位
        if(hidden){
            // Ends any refresh still running so the header is not left pulled down when the page
            // returns.
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();


    }
}
