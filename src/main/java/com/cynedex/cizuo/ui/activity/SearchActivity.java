/*
 * Search screen that shows a history fragment and stacks a result fragment over it for each query.
 * onCreate reads the category from the intent, adds SearchHistoryFragment to fl_search_container,
 * then sets up the views, the category label and the listeners. bindListeners needs
 * historyFragment to exist already. A search from the button or from a history entry adds a
 * SearchResultFragment on the back stack, so Back returns to the history beneath it. The input's
 * touch, editor and text listeners and the popup's listeners are separate classes that receive
 * this activity.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.base.HistoryClickListener;
import com.cynedex.cizuo.ui.base.SearchHistoryFragment;
import com.cynedex.cizuo.ui.base.SearchResultFragment;
import com.cynedex.cizuo.ui.custom.DeleteEditText;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.util.AppPrefs;

import java.util.HashSet;
import java.util.Set;

public class SearchActivity extends BaseActivity implements View.OnClickListener, HistoryClickListener {

    private ImageView backButton;

    private TextView titleText;

    private ImageView rightAction;

    private LinearLayout categoryLayout;

    TextView categoryText;

    private TextView searchButton;

    DeleteEditText searchInput;

    /**
     * A new popup is created each time the category layout is tapped.
     */
    PopupWindow categoryPopup;

    /**
     * 1 shows the film label and 2 the cinema label; read from the category intent extra, with 1
     * as the default.
     */
    int category;

    private FragmentManager fragmentManager;

    SearchHistoryFragment historyFragment;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_title_back);
        titleText = (TextView) findViewById(R.id.id_title_text);
        titleText.setText("搜索");
        rightAction = (ImageView) findViewById(R.id.id_title_right_action);
        rightAction.setVisibility(View.INVISIBLE);

        categoryLayout = (LinearLayout) findViewById(R.id.ll_search_category);
        categoryText = (TextView) findViewById(R.id.tv_search_category);
        searchButton = (TextView) findViewById(R.id.tv_search);

        searchInput = (DeleteEditText) findViewById(R.id.delete_et_search);
    }

    private void showCategoryPopup(View parent) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_search_category,
                null, false);
        LinearLayout filmItem = (LinearLayout) contentView.findViewById(R.id.ll_film);
        LinearLayout cinemaItem = (LinearLayout) contentView.findViewById(R.id.ll_cinema);
        // Focusable popup (last argument true), dropped below the tapped category layout.
        categoryPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        categoryPopup.showAsDropDown(parent);

        // add listeners
        contentView.setOnTouchListener(new SearchDismissTouchListener(this));
        filmItem.setOnClickListener(new SearchFilmTypeClickListener(this));
        cinemaItem.setOnClickListener(new SearchCinemaTypeClickListener(this));
    }

    /**
     * Both values set the same hint; any other category leaves the hint and label as they are in
     * the layout.
     */
    private void updateCategoryText() {
        if (category == 1) {
            searchInput.setHint(getResources().getString(R.string.search_all_hint));
            categoryText.setText("影片");
        }
        if (category == 2) {
            searchInput.setHint(getResources().getString(R.string.search_all_hint));
            categoryText.setText("影院");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnTouchListener(new SearchClearTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        historyFragment.setHistoryListener(this);
    }

    final void doSearch() {
        // Input is trimmed, and a blank search does nothing.
        String name = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            // Writes the trimmed text back so the box shows what was searched.
            searchInput.setText(name);
            AlertHelper.hideKeyboard(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_search_container,
                    SearchResultFragment.newInstance(name, category),
                    "tag_search_result");
            // The back-stack entry lets Back pop the result and reveal the history fragment.
            transaction.addToBackStack(null);
            transaction.commit();

            // modify search history
            Set history = new HashSet();
            history.add(name);
            Set localHistory = AppPrefs.getInstance(this).getSearchHistory();
            if (localHistory != null) {
                history.addAll(localHistory);
            }
            AppPrefs.getInstance(this).saveSearchHistory(history);
        }
    }

    @Override
    public void onHistoryClick(int position, String name) {
        // change edit text content
        this.searchInput.setText(name);
        // Unlike doSearch, this neither trims the name, hides the keyboard nor updates the saved
        // history.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_search_container,
                SearchResultFragment.newInstance(name, this.category),
                "tag_search_result");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_back:
                AlertHelper.hideKeyboard(this);
                this.finish();
                break;
            case R.id.ll_search_category:
                showCategoryPopup(v);
                break;
            case R.id.tv_search:
                doSearch();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        this.category = intent.getIntExtra("category", 1);
        // Created before bindListeners, which registers this activity as its history listener.
        historyFragment = SearchHistoryFragment.newInstance();

        this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.fl_search_container,
                historyFragment, "tag_search_history");
        transaction.commit();

        initViews();
        updateCategoryText();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
