/*
 * Marks the header as collapsed only once the collapse animation finishes, so
 * HeaderToggleListener's next tap expands it again.
 */
package com.cynedex.cizuo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CollapseEndListener extends AnimatorListenerAdapter{
    final HeaderViewHolder header;

    CollapseEndListener(HeaderViewHolder holder){
        this.header = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        header.expanded = false;
    }
}
