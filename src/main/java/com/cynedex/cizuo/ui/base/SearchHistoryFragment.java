/*
 * Shows saved search keywords in a list and lets the user tap one or clear them all. onCreate
 * copies the stored keyword set from AppPrefs into a list, and onCreateView inflates the layout
 * and configures the list view. onStart then builds the adapter over that list and attaches the
 * click handlers. A tapped row's keyword is sent to the HistoryClickListener supplied by the host,
 * and the clear button empties both the stored history and the adapter.
 */
package com.cynedex.cizuo.ui.base;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.HistoryViewHolder;
import com.cynedex.cizuo.adapter.SearchHistoryAdapter;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.DensityUtils;
import com.cynedex.cizuo.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView historyListView;
    private FrameLayout emptyView;
    private TextView clearButton;
    /**
     * Filled once in onCreate and handed to the adapter in onStart.
     */
    private List history;
    public SearchHistoryAdapter adapter;
    /**
     * Must be set through setHistoryListener before any row is tapped, because onItemClick calls
     * it directly.
     */
    public HistoryClickListener listener;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    public SearchHistoryFragment() {
    }

    private void initViews(View rootView) {
        emptyView = (FrameLayout) rootView.findViewById(R.id.empty_view);
        clearButton = (TextView) rootView.findViewById(R.id.tv_search_clear);
        historyListView = (ListView) rootView.findViewById(R.id.lv_search_history);
        // The empty view stands in for the list whenever the adapter has no rows, including right
        // after clearing.
        historyListView.setEmptyView(emptyView);
        Drawable lineDrawable = new ColorDrawable(getResources().getColor(R.color.gray_background));
        historyListView.setDivider(lineDrawable);
        // The divider is one dp in the gray background colour, converted to pixels for the screen
        // density.
        historyListView.setDividerHeight(DensityUtils.dpToPx(getActivity(), 1f));
    }

    private void setupAdapter() {
        adapter = new SearchHistoryAdapter(getActivity(), history, -1);
        historyListView.setAdapter(adapter);
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        historyListView.setOnItemClickListener(this);
    }

    public void setHistoryListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_search_clear:
                // Preferences and the adapter are cleared together, so the stored and shown
                // history stay equal.
                AppPrefs.getInstance(getActivity()).clearSearchHistory();
                adapter.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        history = new ArrayList<>();
        Set<String> historySet = AppPrefs.getInstance(getActivity()).getSearchHistory();
        // A null set from preferences leaves an empty list, so the adapter always receives a
        // non-null list.
        if (historySet != null) {
            for (String key : historySet) {
                history.add(key);
            }
        } else {
            history = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_search_history, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyword is read from the HistoryViewHolder stored as the row view's tag, not from
        // the history list.
        HistoryViewHolder holder = (HistoryViewHolder) view.getTag();
        LogHelper.log(SearchHistoryFragment.class, holder.keyword);
        listener.onHistoryClick(position, holder.keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.log(SearchHistoryFragment.class, "onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.log(SearchHistoryFragment.class, "onStart()");
        // The adapter is rebuilt and the listeners are attached again on each start, over the list
        // read in onCreate; onCreateView has always created the views by then.
        setupAdapter();
        bindListeners();
    }
}
