/*
 * Holds the label text and selection icon of one selector row together with the
 * SelectorViewAdapter that created it.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedex.cizuo.R;

/**
 * The same holder serves both the plain and the date row layouts, so both need these two ids.
 */
class SelectorHolder extends RecyclerView.ViewHolder {
    TextView textView;
    ImageView selectIcon;
    /**
     * Adapter that created this holder.
     */
    final SelectorViewAdapter owner;

    public SelectorHolder(SelectorViewAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        textView = (TextView) itemView.findViewById(R.id.selector_item_text);
        selectIcon = (ImageView) itemView.findViewById(R.id.selector_item_select);
    }
}
