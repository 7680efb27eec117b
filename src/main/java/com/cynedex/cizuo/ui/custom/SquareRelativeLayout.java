/*
 * Measures as a square whose side equals the width the parent allows, then lays out its children
 * inside that square.
 */
package com.cynedex.cizuo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout{  

	public SquareRelativeLayout(Context context) {  
		super(context);  
	}  

	public SquareRelativeLayout(Context context, AttributeSet attrs) {  
		super(context, attrs);  
	}  

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);  
	}  

	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		// getDefaultSize(0, spec) takes the spec size for EXACTLY and AT_MOST and returns 0 for
		// UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),  
				getDefaultSize(0, heightMeasureSpec));  
		int childWidthSize = getMeasuredWidth();  
		int childHeightSize = getMeasuredHeight();  

		// Both specs become EXACTLY the measured width; e.g. width EXACTLY 300 with height AT_MOST
		// 800 yields 300×300.
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,  
				MeasureSpec.EXACTLY);  
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	}  
}
