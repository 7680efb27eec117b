/*
 * Holds the name and description views of one search result row together with the adapter that
 * created it.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.R;

/**
 * The views are looked up once, so the layout must contain both ids.
 */
class SearchResultHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView descView;

    /**
     * Adapter that created this holder.
     */
    final SearchResultAdapter owner;

    public SearchResultHolder(final SearchResultAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        nameView = (TextView) itemView.findViewById(R.id.tv_search_result_name);
        descView = (TextView) itemView.findViewById(R.id.tv_search_result_desc);
    }
}
