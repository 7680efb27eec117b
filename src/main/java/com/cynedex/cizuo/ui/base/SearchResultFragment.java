/*
 * Shows the search results for a keyword and a city in a vertical list, and opens a film or cinema
 * screen when a row is tapped. newInstance stores the keyword and category in the arguments, and
 * onCreate reads them back along with the saved city. onCreateView builds the views, creates the
 * adapter over an empty list and starts the search. SearchResultCallback then fills the
 * package-private loadingLayout, noDataText, adapter and searchResults fields, and onItemClick
 * reads searchResults to build the Extras it passes to the next activity.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.DividerItemDecoration;
import com.cynedex.cizuo.adapter.SearchResultAdapter;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.network.SearchSubmitter;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面
 */
public class SearchResultFragment extends BaseFragment implements ItemClickCallback {

    /**
     * Search type from the arguments: 1 means films and 2 means cinemas. onItemClick handles no
     * other value.
     */
    private int category;
    /**
     * cityId holds the value from AppPrefs.getCityId() and is sent unchanged with every search.
     */
    private String cityId, keyword;
    /**
     * The list the adapter shows. SearchResultCallback replaces it on success, so onItemClick
     * indexes the same rows.
     */
    List searchResults;
    private AppPrefs settings;

    /**
     * loadingLayout, noDataText and adapter are package-private because SearchResultCallback
     * updates them directly.
     */
    RelativeLayout loadingLayout;
    TextView noDataText;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    SearchResultAdapter adapter;

    /**
     * 静态构造器
     * 1、电影；2、影院
     *
     * @return SearchResultFragment
     */
    public static SearchResultFragment newInstance(String searchContent, int category) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads back.
        bundle.putString("search_content", searchContent);
        bundle.putInt("search_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = AppPrefs.getInstance(getActivity());
        cityId = settings.getCityId();

        // With no arguments, keyword stays null and category stays 0, and onItemClick then ignores
        // every click.
        if (getArguments() != null) {
            keyword = getArguments().getString("search_content");
            category = getArguments().getInt("search_category");
        }
    }

    /**
     * initViews must run first, because initAdapter sets the adapter on recyclerView and starts
     * the search, which shows loadingLayout. bindAdapterListener needs the adapter, so it comes
     * last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 加载界面
        View view = inflater.inflate(R.layout.frag_search_result, container, false);

        // 初始化视图组件
        initViews(view);

        // 初始化适配器
        initAdapter();

        // 初始化监听器
        bindAdapterListener();

        return view;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Each view creation gets a fresh empty list. The adapter starts with it, and the callback
        // later replaces both this field and the adapter's items.
        searchResults = new ArrayList<>();
        adapter = new SearchResultAdapter(getActivity(), searchResults);
        recyclerView.setAdapter(adapter);
        // 开始加载搜索结果
        loadSearchResults();
    }

    /**
     * 初始化视图组件
     */
    private void initViews(View view) {
        loadingLayout = (RelativeLayout) view.findViewById(R.id.id_loading_large);
        noDataText = (TextView) view.findViewById(R.id.id_nodata_tip);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_result);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider takes its orientation from the layout manager, so the two stay in step if
        // the list direction changes.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                layoutManager.getOrientation(), getResources().getColor(R.color.gray_background));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * 初始化搜索结果的监听器
     */
    private void bindAdapterListener() {
        adapter.setOnItemClickListener(this);
    }

    /**
     * 开始加载搜索结果
     */
    private void loadSearchResults() {
        // The overlay is made visible before the request, and SearchResultCallback hides it again
        // on both success and failure.
        loadingLayout.setVisibility(View.VISIBLE);
        // cityId comes from the preferences, while keyword and category come from the arguments.
        // The callback set on the submitter receives the outcome.
        new SearchSubmitter(getActivity(), cityId, keyword, category)
                .setCallback(new SearchResultCallback(this));
    }

    /**
     * Adapter positions are one ahead of searchResults: position 1 reads element 0, and position 0
     * would index -1 and throw. A category other than 1 or 2 matches neither branch, so the click
     * does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (category == 1) {
            // For a film, Search reuses generic fields: extMsg2 holds the show date, address the
            // image URL, extMsg1 the duration and msg the release time.
            Search searchItem = (Search) searchResults.get(position - 1);
            Film singleFilm = new Film();
            // id, extMsg1, cinemaCount and showCount must be decimal integer strings.
            // Integer.valueOf throws NumberFormatException on anything else, including null.
            singleFilm.setFilmId(Integer.valueOf(searchItem.getId()));
            singleFilm.setFilmShowDate(searchItem.getExtMsg2());
            singleFilm.setFilmImageUrl(searchItem.getAddress());
            singleFilm.setFilmName(searchItem.getName());
            singleFilm.setFilmDuration(Integer.valueOf(searchItem.getExtMsg1()));
            singleFilm.setFilmReleaseTime(searchItem.getMsg());
            singleFilm.setFilmHasCinemaCount(Integer.valueOf(searchItem.getCinemaCount()));
            singleFilm.setFilmHasRoundCount(Integer.valueOf(searchItem.getShowCount()));
            Extras extras = new Extras();
            extras.setFilm(singleFilm);
            Bundle bundle = new Bundle();
            // FilmFilterActivity receives the Film wrapped in Extras under "wpw_extras", the same
            // key that WebFragment uses for its arguments.
            bundle.putSerializable("wpw_extras", extras);
            Intent intent = new Intent();
            intent.setClass(getActivity(), FilmFilterActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if (category == 2) {
            // For a cinema, address holds the dates with shows, msg the street address and extMsg1
            // the phone number.
            Search searchItem = (Search) searchResults.get(position - 1);
            Cinema singleCinema = new Cinema();
            singleCinema.setId(searchItem.getId());
            singleCinema.setHadShowDate(searchItem.getAddress());
            singleCinema.setCinemaName(searchItem.getName());
            singleCinema.setCinemaAddress(searchItem.getMsg());
            singleCinema.setPhone(searchItem.getExtMsg1());
            // 经纬度以"|"分隔
            String extMsg2Temp = searchItem.getExtMsg2();
            // The string is split at the first "|": "121.47|31.23" gives lng "121.47" and lat
            // "31.23". With no "|", indexOf returns -1 and substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            int line = extMsg2Temp.indexOf("|");
            singleCinema.setLng(searchItem.getExtMsg2().substring(0, line));
            singleCinema.setLat(searchItem.getExtMsg2().substring(line + 1, extMsg2Temp.length()));
            Extras extras = new Extras();
            extras.setCinema(singleCinema);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wpw_extras", extras);
            Intent intent = new Intent();
            intent.setClass(getActivity(), CinemaActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
