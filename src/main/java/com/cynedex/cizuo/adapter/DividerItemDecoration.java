/*
 * Draws a solid 1 dp divider after each item of a linear RecyclerView. getItemOffsets reserves
 * dividerSize px below each item in vertical lists, or to its right in horizontal ones. onDraw
 * paints a rectangle in that gap for every attached child, spanning the parent's width or height
 * inside its padding.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Either LinearLayoutManager.VERTICAL or HORIZONTAL, and it chooses both the gap side and the
     * drawing method.
     */
    private int orientation = LinearLayoutManager.VERTICAL;
    private int dividerSize = 1;
    /**
     * Anti-aliased fill paint in the colour given to the constructor.
     */
    private Paint dividerPaint;

    public DividerItemDecoration(Context context, int orientation, int color) {
        this.orientation = orientation;
        // Any other orientation value throws before the size and paint are set up.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // The divider is 1 dp: 3 px at density
        // 3.0, truncated by the cast.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerSize, context.getResources().getDisplayMetrics());
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Used for vertical lists, drawing each strip just below the child's bottom margin, so it
     * lands in the gap reserved by getItemOffsets.
     */
    private void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childBottom = child.getBottom();
            int marginBottom = params.bottomMargin;
            int top = childBottom + marginBottom;
            int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
            i++;
        }
    }

    /**
     * Used for horizontal lists, drawing each strip just right of the child's right margin and
     * covering the padded height.
     */
    private void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childRight = child.getRight();
            int marginRight = params.rightMargin;
            int left = childRight + marginRight;
            int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
            i++;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the space too.
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            // The reserved space equals the drawn thickness, so the strip neither overlaps the
            // next item nor leaves an empty gap.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

}
