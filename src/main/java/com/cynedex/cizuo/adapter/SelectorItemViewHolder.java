/*
 * Holds one selector row's title and check icon, looked up once at creation so each bind only sets
 * text, colour and visibility.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class SelectorItemViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView checkIcon;

    final SelectorAdapter adapter;

    public SelectorItemViewHolder(SelectorAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;

        title = (TextView) itemView.findViewById(R.id.selector_item_text);
        checkIcon = (ImageView) itemView.findViewById(R.id.selector_item_select);
    }
}
