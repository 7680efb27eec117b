/*
 * Passes a tap on a round row to the adapter's clickCallback. The position is read at click time,
 * so it matches the row's current place after list changes. The adapter attaches this listener
 * only when a callback exists.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

import com.cynedex.cizuo.vo.FilmRound;

class RoundItemClickListener implements View.OnClickListener {

    final FilmRoundAdapter adapter;

    final RoundViewHolder holder;

    final FilmRound round;

    RoundItemClickListener(FilmRoundAdapter adapter, RoundViewHolder holder, FilmRound round) {
        this.adapter = adapter;
        this.holder = holder;
        this.round = round;
    }

    @Override
    public void onClick(View view) {
        adapter.clickCallback.onRoundClick(holder.itemView, holder.getLayoutPosition(), round);
    }
}
