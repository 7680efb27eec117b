/*
 * Builds one month page: a title, two arrow buttons and a grid of day cells driven by
 * CalendarAdapter. setData picks the month from the first given date, fills the cell list with
 * blank padding and one Calendar per day, and attaches a fresh adapter. Day clicks come back from
 * the adapter into onItemClick, which marks the cell and passes the date on. Arrow clicks become
 * onNavigate(0) or onNavigate(1) on the navigation listener.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends RelativeLayout implements View.OnClickListener, OnDayClickListener {

    private ImageView prevButton;
    private ImageView nextButton;
    private TextView titleView;
    private GridView gridView;

    public OnDayClickListener calendarItemClickListener;
    private OnNavigationClickListener navigationClickListener;
    private CalendarAdapter adapter;

    private Context context;
    /**
     * Cell list handed to the adapter, where null entries are blank cells.
     */
    private List days;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added so the layout root becomes this view's child.
        View view = inflater.inflate(R.layout.layout_calendar, null, false);

        prevButton = (ImageView) view.findViewById(R.id.id_calendar_prev);
        nextButton = (ImageView) view.findViewById(R.id.id_calendar_next);
        titleView = (TextView) view.findViewById(R.id.id_calendar_title);
        gridView = (GridView) view.findViewById(R.id.id_calendar_gridview);

        addView(view);
    }

    @Override
    public void onItemClick(Calendar date, View view, int position) {
        // The adapter marks the clicked cell before the listener hears of it, and a null date is
        // not passed on.
        adapter.setSelectedPosition(position);
        if (date != null && calendarItemClickListener != null) {
            calendarItemClickListener.onItemClick(date, view, position);
        }
    }

    /**
     * dates are the selectable days of one month. The first of them decides which month is shown.
     * selectedDate is the preset day, and pageable enables an arrow.
     */
    public void setData(List dates, Calendar selectedDate, boolean pageable) {
        if (days == null) {
            days = new ArrayList();
        }

        Calendar calendar;
        // With no dates the page shows the current month, as the dialog's second page does when no
        // date falls outside this month.
        if (dates.size() > 0) {
            calendar = (Calendar) dates.get(0);
        } else {
            calendar = Calendar.getInstance();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        titleView.setText(format.format(calendar.getTime()));

        // Only the MONTH field is compared, not the year. The current month's page gets a working
        // next arrow and any other month gets prev. With pageable false, neither arrow gets an
        // icon or a listener here.
        if (calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
            if (pageable) {
                nextButton.setImageResource(R.mipmap.calendar_arrow_right_default);
                nextButton.setOnClickListener(this);
            }
        } else {
            if (pageable) {
                prevButton.setImageResource(R.mipmap.calendar_arrow_left_default);
                prevButton.setOnClickListener(this);
            }
        }

        // Calendar months run 0 to 11 and CalendarUtils takes 1 to 12, hence the + 1. February
        // 2024 becomes month 2 of a leap year, giving 29.
        int daysInMonth = CalendarUtils.getDaysInMonth(CalendarUtils.isLeapYear(calendar.get(Calendar.YEAR)), calendar.get(Calendar.MONTH) + 1);
        int firstDayOffset = CalendarUtils.getFirstDayOffset(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        // 用空位补齐第一天之前的星期
        for (int i = 0; i < firstDayOffset; i++) {
            // Null cells pad the Sunday-first grid and the adapter shows them empty. For
            // example, a month starting on Wednesday has offset 3, which gives three nulls.
            days.add(null);
        }

        // Each day is a fresh Calendar that keeps the current time of day, with only year, month
        // and day replaced.
        for (int i = 1; i <= daysInMonth; i++) {

            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            date.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            date.set(Calendar.DAY_OF_MONTH, i);

            days.add(date);
        }

        // Each call makes a new adapter with the selectable dates and preset, and it calls back
        // into this view on day clicks.
        adapter = new CalendarAdapter(context, days);
        adapter.setData(dates, selectedDate);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the two arrow ids are handled. setData attaches this listener to an arrow only when
        // pageable.
        switch (v.getId()) {
            case R.id.id_calendar_prev:
                if (navigationClickListener != null) {
                    navigationClickListener.onNavigate(0);
                }
                break;
            case R.id.id_calendar_next:
                if (navigationClickListener != null) {
                    navigationClickListener.onNavigate(1);
                }
                break;
        }
    }

    public void setCalendarNavigationClickListener(OnNavigationClickListener listener) {
        this.navigationClickListener = listener;
    }

    public void setCalendarOnItemClickListener(OnDayClickListener listener) {
        this.calendarItemClickListener = listener;
    }
}
