/*
 * Holds the header row's views and drives its expand and collapse animations. Each call runs the
 * arrow flip and the panel height change together for 100 ms, and the end listeners set expanded
 * only when the whole set finishes.
 */
package com.cynedex.cizuo.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HeaderViewHolder{
    TextView cinemaName,meter;
    ImageView arrow;
    RecyclerView infoList;
    RelativeLayout headerLayout,infoLayout;

    /**
     * False until an expand animation completes; HeaderToggleListener reads it to pick the
     * direction.
     */
    boolean expanded;

    final CinemaListAdapter adapter;

    HeaderViewHolder(CinemaListAdapter adapter){
        this.adapter = adapter;
        this.expanded = false;
    }

    protected int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * adapter.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void expand(int heightDp) {

        // Turning the arrow 180 degrees about the X axis flips it to point the other way.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(arrow, "rotationX", 0.0f, 180.0f);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dpToPx(heightDp));

        valueAnimator.addUpdateListener(new ExpandUpdateListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.playTogether(rotate, valueAnimator);
        animatorSet.addListener(new ExpandEndListener(this));
        animatorSet.start();
    }

    public void collapse(int heightDp) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(arrow, "rotationX", 180.0f, 0.0f);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(dpToPx(heightDp), 0);

        valueAnimator.addUpdateListener(new CollapseUpdateListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.playTogether(rotate,valueAnimator);
        animatorSet.addListener(new CollapseEndListener(this));
        animatorSet.start();

    }
}
