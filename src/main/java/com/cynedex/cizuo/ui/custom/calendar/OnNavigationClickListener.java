/*
 * Callback raised by CalendarView's arrow buttons with a paging direction.
 */
package com.cynedex.cizuo.ui.custom.calendar;

public interface OnNavigationClickListener {
    void onNavigate(int direction); // 0: 向前翻页, 1: 向后翻页
}
