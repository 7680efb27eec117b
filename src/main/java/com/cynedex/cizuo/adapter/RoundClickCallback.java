/*
 * Receives a round tap with the row view, its layout position and the round.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

import com.cynedex.cizuo.vo.FilmRound;

public interface RoundClickCallback {

    public void onRoundClick(View view, int position, FilmRound round);
}
