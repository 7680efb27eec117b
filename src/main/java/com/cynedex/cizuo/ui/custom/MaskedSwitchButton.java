/*
 * Draws a bitmap toggle switch clipped by a mask and lets the user tap or drag it between on and
 * off. The background strip is wider than the frame. A source window into the strip, shifted by
 * the current drag offset, is drawn into the frame area, and the frame and mask bitmaps are then
 * composited over it in an offscreen layer. Touch handling turns horizontal drag into an offset;
 * on release the switch either snaps back or flips state, and plain taps reach onClick through the
 * base View. Each state change is reported to the registered SwitchChangeListener and followed by
 * a redraw.
 */
package com.cynedex.cizuo.ui.custom;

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
import android.view.MotionEvent;
import android.view.View;

import com.cynedex.cizuo.R;

public class MaskedSwitchButton extends View implements View.OnClickListener {

    private Bitmap bottomBitmap;   // 底层（滑动背景）图片

    private Bitmap pressedBitmap;  // 触摸之后背景图片

    private Bitmap frameBitmap;    // 开关边框图片

    private Bitmap maskBitmap;     // 遮罩图片

    /**
     * Last horizontal touch position seen during a move; only the offset derived from it is used
     * for drawing.
     */
    private float moveX = 0;       // 移动的位移

    private boolean on = true;     // 开关状态
    
    private float downX = 0;       // 按下时的坐标
   
    private Rect frameRect = null;

    private Rect drawRect = null;

    /**
     * Width difference between the background strip and the frame, so the farthest the window can
     * shift; e.g. a 100 px strip in a 60 px frame gives 40.
     */
    private int slideRange;        // 滑动范围

    /**
     * Signed drag displacement in pixels, clamped to ±slideRange and zero when no drag is in
     * progress; onDraw reads its sign to pick which end of the strip to anchor the window to.
     */
    private int offset = 0;

    private Paint paint = null;

    /**
     * Set when a move goes against the direction the current state allows; it keeps that release
     * from being passed on as a click.
     */
    private boolean dragged = false;

    private SwitchChangeListener changeListener = null;

    public MaskedSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    /**
     * The four bitmaps are decoded first because slideRange, frameRect and the measured size all
     * read their widths and heights.
     */
    public void initBitmaps() {
        //  加载图片
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_bottom);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_btn_pressed);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_frame);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_mask);
        setOnClickListener(this);
        setOnTouchListener(new SwitchTouchListener(this));
        /**
         * slideRange: 滑动的最大位移
         */
        slideRange = bottomBitmap.getWidth() - frameBitmap.getWidth();
        /**
         * frameRect: 边框大小的绘制区域
         */
        frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        drawRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        // DST_IN keeps what is already in the layer only where the mask is opaque, scaled by the
        // mask's alpha, so the mask trims the switch to its shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onClick(View v) {
        // Offset is set to the full travel and cleared again after invalidate. Since invalidate
        // only schedules a redraw, the frame is drawn with offset 0 and the new state's resting
        // window.
        offset = on ? slideRange : -slideRange;
        on = !on;
        if (changeListener != null) {
            changeListener.onChanged(this, on);
        }    
        invalidate();
        offset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 100 px strip and a 60 px frame (slideRange 40), on at rest shows strip 40..100,
        // and a drag of +20 from on shows 20..80. Off at rest shows 0..60, and a drag of -20 shows
        // 20..80.
        if (offset > 0 || (offset == 0 && on)) {
            if (drawRect != null) {
                drawRect.set(slideRange - offset, 0, bottomBitmap.getWidth() - offset, frameBitmap.getHeight());
            }
        } else if (offset < 0 || (offset == 0 && !on)) {
            if (drawRect != null) {
                drawRect.set(-offset, 0, frameBitmap.getWidth() - offset, frameBitmap.getHeight());
            }
        }

        // The offscreen layer confines the DST_IN mask to what is drawn here, so it does not also
        // cut into what the parent has already drawn.
        int saved = canvas.saveLayer(new RectF(frameRect), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bottomBitmap, drawRect, frameRect, null);
        canvas.drawBitmap(pressedBitmap, drawRect, frameRect, null);
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is fixed to the frame bitmap; the parent's measure specs are ignored.
        setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();                
                // Each gesture starts undragged; an earlier drag's flag would swallow this tap.
                dragged = false;
                invalidate();
                res = super.onTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

            	/**
            	 * 计算滑动距离offset，反方向拖动时记为已拖动并归零，并限制在滑动范围内
            	 */
                moveX = event.getX();
                offset = (int)(moveX - downX);
                if ((on && offset < 0) || (!on && offset > 0)) {
                    dragged = true;
                    offset = 0;
                }

                if (Math.abs(offset) > slideRange) {
                    offset = offset > 0 ? slideRange : -slideRange;
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // With slideRange 40 the halfway mark is 20: a release at 15 px snaps back and one
                // at 25 px toggles. A release at exactly 20 matches neither range and goes to the
                // last branch.
                if (Math.abs(offset) > 0 && Math.abs(offset) < slideRange / 2) {
                    offset = 0;
                    invalidate();
                } else if (Math.abs(offset) > slideRange / 2
                        && Math.abs(offset) <= slideRange) {
                    offset = offset > 0 ? slideRange : -slideRange;
                    on = !on;
                    if (changeListener != null) {
                        changeListener.onChanged(this, on);
                    }
                    
                    invalidate();
                    offset = 0;
                } else if (offset == 0 && dragged) {
                    offset = 0;
                    dragged = false;
                } else {
                    res = super.onTouchEvent(event);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back to the resting state.
                offset = 0;
            // CANCEL falls through to here, so the reset offset is redrawn and the base View also
            // receives the cancel.
            default:
                invalidate();
                res = super.onTouchEvent(event);
        }
        return res;
    }


    /**
     * Only one listener is kept; passing null stops notifications.
     */
    public void setOnChangeListener(SwitchChangeListener changeListener) {
        this.changeListener = changeListener;
    }

}
