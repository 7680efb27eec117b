package com.cynedex.cizuo.ui.custom.timeselector;

import android.view.View;

/**
 * <p>日历点击回调监听</p>
 */
public interface TimeClickListener {
    /**
     * 日历点击回调监听
     * @param view 点击view
     * @param startPosition 选择起始时间点
     * @param endPosition 选择结束时间点
     */
    void onTimeClick(View view, int startPosition, int endPosition);
}
