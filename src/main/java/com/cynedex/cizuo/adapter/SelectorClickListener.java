/*
 * Forwards a tapped selector row to the adapter's listener, if one is set, as its adapter
 * position, so 0 means the all entry and 1 the first item.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class SelectorClickListener implements View.OnClickListener{
    final SelectorAdapter adapter;
    final SelectorItemViewHolder holder;

    SelectorClickListener(SelectorAdapter adapter,SelectorItemViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null)
            adapter.listener.onItemClick(holder.getLayoutPosition());
    }
}
