/*
 * Grows the price info panel by applying each animated pixel height from the expand animator,
 * which runs from 0 up to the full height.
 */
package com.cynedex.cizuo.adapter;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final HeaderViewHolder holder;

    ExpandUpdateListener(HeaderViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();

        // The cast needs infoLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.infoLayout
                .getLayoutParams();
        layoutParams.height = val;
        holder.infoLayout.setLayoutParams(layoutParams);
    }
}
