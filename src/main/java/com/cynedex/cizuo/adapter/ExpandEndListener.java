/*
 * Marks the header as expanded only after the expand animation ends, so the next tap on the header
 * collapses it.
 */
package com.cynedex.cizuo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandEndListener extends AnimatorListenerAdapter{
    final HeaderViewHolder header;

    ExpandEndListener(HeaderViewHolder holder){
        this.header = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        header.expanded = true;
    }
}
