/*
 * Sets the cinema's showing hours from a list of hour strings, resets the selection to the full
 * range, updates the time label and reloads the schedule.
 */
package com.cynedex.cizuo.ui.activity;

import android.text.TextUtils;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

class CinemaTimeRangeCallback implements ResultCallback {
    final CinemaActivity activity;

    CinemaTimeRangeCallback(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        applyTimeRange((String[]) object);
    }

    @Override
    public void onFailure(String errorMsg) {}

    /**
     * 解析时间段列表
     */
    public void applyTimeRange(String[] rangeArray) {
        // With at most one entry the range ends at hour 23, and an empty entry or none starts it
        // at 0; ["10"] gives 10–23.
        if (rangeArray.length <= 1) {
            if (rangeArray.length == 0 || TextUtils.isEmpty(rangeArray[0])) {
                activity.startTime = "0";
            } else {
                activity.startTime = rangeArray[0];
            }
            activity.endTime = "23";
        } else {
            // With two or more entries, only the first and last are used; ["9","12","22"] gives
            // 9–22.
            activity.startTime = rangeArray[0];
            activity.endTime = rangeArray[rangeArray.length - 1];
        }
        // Each bound must parse as an integer, or parseInt throws.
        activity.rangeStart = Integer.parseInt(activity.startTime);
        activity.rangeEnd = Integer.parseInt(activity.endTime);
        // The selection starts as the whole range, discarding any earlier choice.
        activity.selectedStart = activity.rangeStart;
        activity.selectedEnd = activity.rangeEnd;
        activity.updateTimeText();
        activity.loadSchedule(false);
    }
}
