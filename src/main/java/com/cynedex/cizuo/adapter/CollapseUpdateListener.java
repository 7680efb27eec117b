/*
 * Shrinks the price info panel frame by frame, writing each animated pixel height into its layout
 * params.
 */
package com.cynedex.cizuo.adapter;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final HeaderViewHolder holder;

    CollapseUpdateListener(HeaderViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();

        // Needs infoLayout's parent to be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.infoLayout
                .getLayoutParams();
        layoutParams.height = val;
        holder.infoLayout.setLayoutParams(layoutParams);
    }
}
