package com.cynedex.cizuo.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynedex.cizuo.R;

/**
 * On/off switch drawn from the switch_* bitmaps: the track strip (on colour, knob place, off
 * colour) slides under the frame as currentOffset goes from minOffset (off) to maxOffset (on). A
 * tap slides to the other state; stateListener hears of it when the slide ends.
 */
public class SlideSwitchButton extends View implements View.OnClickListener {

    private Bitmap bottomBitmap;   // 滑动背景

    private Bitmap pressedBitmap;  // 滑块, same size as the strip

    private Bitmap frameBitmap;    // 边框, sets the view size

    private Bitmap maskBitmap;     // 遮罩

    private Rect sourceRect = new Rect();

    private Rect frameRect;

    private Paint maskPaint = new Paint();

    boolean checked;

    SwitchStateListener stateListener;

    int minOffset, maxOffset, restOffset, currentOffset;

    /**
     * Follows the offset, 0 when off and 255 when on. The strip's colours already show the
     * state, so drawing does not use it.
     */
    int alpha;

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_bottom);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_btn_pressed);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_frame);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_mask);
        minOffset = 0;
        maxOffset = bottomBitmap.getWidth() - frameBitmap.getWidth();
        frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setOnClickListener(this);
    }

    /**
     * Sets the state at once, without animation and without telling stateListener.
     */
    public void setState(boolean on) {
        checked = on;
        restOffset = currentOffset = on ? maxOffset : minOffset;
        alpha = on ? 255 : 0;
        updateView();
    }

    public void setSlideListener(SwitchStateListener listener) {
        this.stateListener = listener;
    }

    void updateView() {
        invalidate();
    }

    @Override
    public void onClick(View v) {
        boolean open = !checked;
        ValueAnimator animator = ValueAnimator.ofInt(currentOffset, open ? maxOffset : minOffset);
        animator.setDuration(200);
        animator.addUpdateListener(new SlideSwitchUpdateListener(this));
        animator.addListener(new SlideSwitchEndListener(this, open));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On shows the strip's left part (on colour, knob on the right); off its right part.
        int left = maxOffset - currentOffset;
        sourceRect.set(left, 0, left + frameBitmap.getWidth(), frameBitmap.getHeight());
        // The layer keeps the DST_IN mask to the switch's own pixels.
        int saved = canvas.saveLayer(new RectF(frameRect), null);
        canvas.drawBitmap(bottomBitmap, sourceRect, frameRect, null);
        canvas.drawBitmap(pressedBitmap, sourceRect, frameRect, null);
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(saved);
    }
}
