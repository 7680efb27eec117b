/*
 * Holds the count text view of the search results header row together with the adapter that
 * created it.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.R;

/**
 * Used only for position 0 of SearchResultAdapter.
 */
class SearchResultLabelHolder extends RecyclerView.ViewHolder {
    TextView countView;
    final SearchResultAdapter owner;

    public SearchResultLabelHolder(final SearchResultAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        // Must exist in the label layout.
        countView = (TextView) itemView.findViewById(R.id.tv_search_result_count);
    }
}
