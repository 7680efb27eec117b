/*
 * Draws a toggle from an on background, an off background and a thumb, and acts as its own touch
 * listener. While pressed, the thumb follows the finger. On release, the half of the bitmap where
 * the finger lifted sets the checked state. The listener hears only real changes, not calls to
 * setChecked.
 */
package com.cynedex.cizuo.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchButton extends View implements View.OnTouchListener {

	private float lastX;
	private float downX;
	/**
	 * hasListener records that setOnChangedListener has been called; onTouch checks it before
	 * notifying.
	 */
	private boolean checked, pressed, hasListener;

	private Bitmap onBitmap,offBitmap,thumbBitmap;

	private ToggleListener changeListener;

	private Rect leftRect, rightRect;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		checked = false;
		pressed = false;
		hasListener = false;
		initRects();
	}

	/**
	 * Reads the thumbBitmap and onBitmap sizes, so both must be loaded before this runs. leftRect
	 * sits at x 0, and rightRect is flush with onBitmap's right edge.
	 */
	private void initRects() {
		leftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap
				.getHeight());
		rightRect = new Rect(onBitmap.getWidth() - thumbBitmap.getWidth(), 0,
				onBitmap.getWidth(), thumbBitmap.getHeight());
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float currX;
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		// lastX keeps the last touch position after release, so the background choice still
		// depends on where the finger was.
		if (lastX < offBitmap.getWidth() / 2 && !checked)
			canvas.drawBitmap(onBitmap, matrix, paint);
		else
			canvas.drawBitmap(offBitmap, matrix, paint);

		// With a 100 px offBitmap and a 40 px thumb, a finger at 70 centres the thumb at x 50. A
		// finger at 10 gives -10, which the clamp below raises to 0.
		if (pressed) {
			if (lastX >= offBitmap.getWidth())
				currX = offBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			else
				currX = lastX - thumbBitmap.getWidth() / 2;
		} else if (checked)
			currX = rightRect.left;
		else
			currX = leftRect.left;

		if (currX < 0)
			currX = 0;
		else if (currX > offBitmap.getWidth() - thumbBitmap.getWidth())
			currX = offBitmap.getWidth() - thumbBitmap.getWidth();
		canvas.drawBitmap(thumbBitmap, currX, 0, paint);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches that start beyond the bitmap's width or height are not consumed here.
			if (event.getX() > offBitmap.getWidth() || event.getY() > offBitmap.getHeight())
				return false;
			pressed = true;
			downX = event.getX();
			lastX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			boolean lastChecked = checked;
			// The halving is integer division: with a 100 px bitmap, a release at x 50 or more
			// sets checked.
			if (event.getX() >= (offBitmap.getWidth() / 2))
				checked = true;
			else
				checked = false;
			if (hasListener && (lastChecked != checked))
				changeListener.onToggle(checked);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A gesture taken by a parent leaves the state as it was.
			pressed = false;
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Changes the state and redraws without calling the listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(ToggleListener listener) {
		hasListener = true;
		this.changeListener = listener;
	}

}
