package com.cynedex.cizuo.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * Poster gallery: the current poster is full size and its neighbours shrink and fade
 * (ScaleYPageTransformer). A click on a poster reports its position to pageClickListener.
 */
public class ScaleYViewPager extends ViewPager {

    final Context context;

    /**
     * Padding of each poster ImageView.
     */
    int itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom;

    OnPageClickListener pageClickListener;

    public ScaleYViewPager(Context context) {
        this(context, null);
    }

    public ScaleYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setPageTransformer(false, new ScaleYPageTransformer());
    }

    /**
     * Shows the films from the first one; offscreenLimit pages on each side stay built.
     */
    public void setFilms(List films, int offscreenLimit) {
        setAdapter(new ScaleYPagerAdapter(this, films));
        setOffscreenPageLimit(offscreenLimit);
        setCurrentItem(0);
    }

    public void setOnItemClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }
}
