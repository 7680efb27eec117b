/*
 * An EditText that shows a clear icon at its right edge while it has focus and contains text, and
 * empties its text when a touch is released over that icon. It registers itself as its own focus
 * and text listener. The focused flag records the latest focus state, so text changes can show the
 * icon only while the field is focused.
 */
package com.cynedex.cizuo.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.util.DensityUtils;

/**
 * 删除输入框内容
 */
public class DeleteEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	/**
	 * 删除按钮
	 */
	private Drawable clearIcon;
	private Drawable leftIcon;

	private Context context;

	private boolean focused;

	public DeleteEditText(Context context) {
		this(context, null);
	}

	public DeleteEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public DeleteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initDrawables();
	}

	private void initDrawables() {
		// Index 2 of getCompoundDrawables is the right drawable and index 0 the left one. A
		// drawable set in XML is kept, and a built-in icon is used only when that slot is empty.
		clearIcon = getCompoundDrawables()[2];

		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.mipmap.icon_delete);
		}

		leftIcon = getCompoundDrawables()[0];

		if (leftIcon == null) {
			leftIcon = getResources().getDrawable(R.mipmap.icon_search_edittext_del);
		}

		// Both icons get fixed 24 by 15 dp bounds, because setCompoundDrawables draws with the
		// bounds already set on a drawable.
		clearIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 24.0F), DensityUtils.dpToPx(context, 15.0F));
		leftIcon.setBounds(0, 0, DensityUtils.dpToPx(context, 24.0F), DensityUtils.dpToPx(context, 15.0F));

		// The icon starts hidden and appears once the field has focus and text.
		setClearIconVisible(false);

		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// The focus check keeps text set from code on an unfocused field from showing the icon.
		if (focused) {
			setClearIconVisible(charSequence.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		focused = hasFocus;

		// Regaining focus re-checks the current text, since changes made while unfocused did not
		// update the icon.
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		// Only the right slot is swapped, while the left, top and bottom drawables are passed back
		// unchanged. Passing null removes the icon.
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
			getCompoundDrawables()[1],
			right,
			getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable drawable = getCompoundDrawables()[2];

			// 如果右侧没有图片，不再处理
			if (drawable == null) {
				return super.onTouchEvent(event);
			}

			// 抬起位置是否落在右侧删除图标范围内
			boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
				&& (event.getX() < (getWidth() - getPaddingRight()));

			if (isInnerWidth) {
				this.setText("");
			}
		}

		// The event is still passed to EditText afterwards, so normal cursor and focus handling
		// runs even after clearing.
		return super.onTouchEvent(event);
	}
}
