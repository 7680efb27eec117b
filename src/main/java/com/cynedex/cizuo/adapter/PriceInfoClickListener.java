/*
 * Passes a tapped price card's current layout position to the price adapter's listener, which uses
 * it to index the rounds list.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class PriceInfoClickListener implements View.OnClickListener{
    final PriceInfoAdapter adapter;
    final PriceInfoViewHolder holder;

    PriceInfoClickListener(PriceInfoAdapter adapter,PriceInfoViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.getLayoutPosition());
    }
}
