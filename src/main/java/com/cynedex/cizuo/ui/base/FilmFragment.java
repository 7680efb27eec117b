/*
 * Shows the list of films for the stored city with pull-to-refresh, a search button and retry taps
 * on the failure and no-network views. onCreateView binds the views and clicks, sets up the
 * refresh header and calls initList, which builds the adapter and loads the films through
 * loadFilms. FilmListCallback then fills the list or shows the failure or no-data view, and the
 * package-private fields are what it and FilmListRefreshHandler use.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.AppFlags;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.DividerItemDecoration;
import com.cynedex.cizuo.adapter.FilmAdapter;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.network.AllFilmLoader;
import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
import com.cynedex.cizuo.ui.activity.SearchActivity;
import com.cynedex.cizuo.ui.custom.RefreshHeader;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FilmFragment extends BaseFragment implements View.OnClickListener,ItemClickCallback{

    /**
     * Taken from getContext in onCreate, before any view work.
     */
    Context context;
    /**
     * Set in initList rather than onCreate, so it is null until the view is first created.
     */
    AppPrefs cityManager;

    private TextView titleText;
    private ImageView backIcon;
    private ImageView searchIcon;
    private RecyclerView filmList;
    private DividerItemDecoration listDivider;
    ImageView loadFailedIcon;
    private ImageView noNetIcon;
    PtrFrameLayout refreshLayout;
    RelativeLayout loadingLayout;
    TextView noDataText;
    FilmAdapter filmAdapter;
    /**
     * Backs the adapter; FilmListCallback replaces it with each non-empty response.
     */
    List films;
    LinearLayoutManager layoutManager;

    public static FilmFragment newInstance(){
        FilmFragment fragment = new FilmFragment();
        return fragment;
    }

    private void bindViews(View rootView){
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.id_loading_large);
        noDataText = (TextView)rootView.findViewById(R.id.id_nodata_tip);
        loadFailedIcon = (ImageView)rootView.findViewById(R.id.id_loading_failed);
        noNetIcon = (ImageView)rootView.findViewById(R.id.id_nonet_tip);
        refreshLayout = (PtrFrameLayout)rootView.findViewById(R.id.id_ptr_layout);
        filmList = (RecyclerView)rootView.findViewById(R.id.id_filmlist_recyclerview);
        backIcon = (ImageView)rootView.findViewById(R.id.id_title_back);
        // The back arrow is made transparent but still takes its place in the title bar.
        backIcon.setAlpha(0.0f);
        titleText = (TextView)rootView.findViewById(R.id.id_title_text);
        searchIcon = (ImageView)rootView.findViewById(R.id.id_title_right_action);
        searchIcon.setBackgroundResource(R.drawable.selector_search);
    }

    private void initList(){
        // initList also runs again from onHiddenChanged, so it rebuilds the list, adapter and
        // layout manager each time.
        cityManager = AppPrefs.getInstance(context);
        films = new ArrayList();
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        filmList.setLayoutManager(layoutManager);
        // The divider is kept across calls, so this check adds it to the RecyclerView only once.
        if(listDivider==null){
            listDivider = new DividerItemDecoration(context,layoutManager.getOrientation(),getResources().getColor(R.color.gray_background));
            filmList.addItemDecoration(listDivider);
        }
        if(films==null){
            films = new ArrayList();
        }
        filmAdapter = new FilmAdapter(context,getActivity(),films);
        filmAdapter.setClickListener(this);
        filmList.setAdapter(filmAdapter);
        // Loads before the network check, so with no network the no-network tip shows over the
        // loading view.
        loadFilms();
        if(!AppFlags.networkAvailable){
            noNetIcon.setVisibility(View.VISIBLE);
        }
    }

    private void loadFilms() {
        // Clears any state view left from before, then shows the full-screen loader until
        // FilmListCallback hides it.
        hideStates();
        loadingLayout.setVisibility(View.VISIBLE);
        // Every load is the full list for the stored city ID and the current time, so the list has
        // no paging.
        new AllFilmLoader(context,cityManager.getCityId(),Calendar.getInstance()).setCallback(new FilmListCallback(this));
    }

    private void initRefresh(){
        RefreshHeader header = new RefreshHeader(context);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new FilmListRefreshHandler(this));
    }

    /**
     * Unlike the cinema page, the no-data text here has no click handler.
     */
    private void bindClicks() {
        searchIcon.setOnClickListener(this);
        loadFailedIcon.setOnClickListener(this);
        noNetIcon.setOnClickListener(this);
    }

    private void hideStates(){
        loadingLayout.setVisibility(View.GONE);
        loadFailedIcon.setVisibility(View.GONE);
        noNetIcon.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }

    /**
     * Opens FilmFilterActivity with the tapped film in Extras.
     */
    @Override
    public void onItemClick(int position) {
        Extras extras = new Extras();
        Film film = (Film)films.get(position);
        extras.setFilm(film);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras",extras);
        Intent intent = new Intent();
        intent.setClass(getActivity(),FilmFilterActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.id_title_right_action://进入搜索
                intent = new Intent();
                // Category 1 here, where the cinema list passes 2.
                intent.putExtra("category", 1);
                intent.setClass(getActivity(),SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.id_loading_failed:
                // Retry reloads the whole film list when the network is back; without it, the
                // no-data text is shown in place of the failed icon.
                if(AppFlags.networkAvailable){
                    loadFailedIcon.setVisibility(View.GONE);
                    loadFilms();
                }else{
                    loadFailedIcon.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_nonet_tip:
                // Does nothing while the network is still unavailable.
                if(AppFlags.networkAvailable){
                    noNetIcon.setVisibility(View.GONE);
                    loadFilms();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = this.getContext();
        // Marks the film page as current in AppConfig when the fragment is created.
        AppConfig.setCurrentPage(AppConfig.PAGE_FILM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        View rootView = LayoutInflater.from(context).inflate(R.layout.frag_film,container,false);
        bindViews(rootView); //绑定控件
        bindClicks(); //绑定事件
        initRefresh(); //下拉刷新
        initList(); //初始化列表
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // A set filmNeedRefresh flag rebuilds the list when the page is shown again, then is
        // cleared so this happens once.
        if(!hidden&&AppConfig.filmNeedRefresh){
            initList(); //初始化影片列表
            AppConfig.filmNeedRefresh = false;
        }
        if(hidden){
            // Ends a running refresh so the header is not left pulled down when the page comes
            // back.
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
