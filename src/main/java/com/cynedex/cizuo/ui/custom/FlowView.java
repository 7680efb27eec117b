package com.cynedex.cizuo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one does not fit. A click on
 * an item or tag reports the child's index to indexSelectedListener.
 */
public class FlowView extends ViewGroup {

    OnIndexSelectedListener indexSelectedListener;

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        this.indexSelectedListener = listener;
    }

    public void addItem(View item) {
        item.setOnClickListener(new FlowItemClickListener(this, getChildCount()));
        addView(item);
    }

    public void addTag(View tag) {
        tag.setOnClickListener(new FlowItemClickListener(this, getChildCount()));
        addView(tag);
    }

    /**
     * Walks the children in rows of the given width, placing them when layout is true, and
     * returns the total height.
     */
    private int flow(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}
