/*
 * Receives a search outcome for a SearchResultFragment and writes straight into that fragment's
 * package-private views, adapter and result list. Both success and failure hide the loading
 * layout.
 */
package com.cynedex.cizuo.ui.base;

import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

/**
 * 搜索结果回调
 */
class SearchResultCallback implements ResultCallback {

    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be a List. A null passes the cast and ends up in the empty
        // branch of updateResults.
        List resultList = (List) result;
        // 更新搜索结果
        updateResults(resultList);
    }

    @Override
    public void onFailure(String message) {
        // Failure only hides the loading layout. The previous rows stay and the no-data tip is not
        // shown.
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 更新信息
     */
    public void updateResults(List results) {
        fragment.loadingLayout.setVisibility(View.GONE);
        // A null list and an empty list both take the else branch, which clears the adapter and
        // shows the tip.
        if (results != null && results.size() > 0) {
            fragment.searchResults = results;
            fragment.adapter.updateItems(results);
        } else {
            fragment.adapter.clear();
            fragment.noDataText.setVisibility(View.VISIBLE);
        }
    }

}
