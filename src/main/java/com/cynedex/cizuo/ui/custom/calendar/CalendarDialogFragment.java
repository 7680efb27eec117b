/*
 * Shows a dialog with two calendar pages in a ViewPager: the first holds the selectable dates in
 * the current month, and the second holds those in any other month. The dates and preset day
 * travel in the fragment arguments as an Extras object. They are read in onCreate and laid out in
 * onStart, after onCreateView has found the pager. Arrow clicks on a page come back as onNavigate
 * to switch pages, and a day click is passed to itemClickListener before the dialog dismisses
 * itself.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.vo.Extras;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialogFragment extends DialogFragment implements OnDayClickListener, OnNavigationClickListener {

    private Context context;
    private ViewPager viewPager;
    private CalendarPagerAdapter pagerAdapter;

    /**
     * May be null, in which case both pages get empty lists.
     */
    private List calendars;
    private List pages;
    private Calendar calendar;

    public OnDayClickListener itemClickListener;

    public static CalendarDialogFragment newInstance(List dates, Calendar calendar) {
        CalendarDialogFragment fragment = new CalendarDialogFragment();
        Extras extras = new Extras();
        extras.setCalendars(dates);
        extras.setCalendar(calendar);
        Bundle args = new Bundle();
        // Read back in onCreate under the same key.
        args.putSerializable("wpw_extras", extras);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs on every onStart, so each start builds new pages and a new adapter.
     */
    private void setupPages() {
        this.pages = new ArrayList();

        List cCalendars = new ArrayList(); // 本月的日历
        List fCalendars = new ArrayList(); // 其他月份的日历

        if (calendars != null) {
            for (Object object : calendars) {
                Calendar calendar = (Calendar) object;
                // Dates are split by the month field only, so a date in this month of another year
                // also lands on the first page.
                if (calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
                    cCalendars.add(calendar);
                } else {
                    fCalendars.add(calendar);
                }
            }
        }

        boolean pageable = fCalendars.size() > 0; // 没有下一个月的日历不支持翻页

        CalendarView cCalendarView = new CalendarView(context);
        cCalendarView.setData(cCalendars, this.calendar, pageable);
        cCalendarView.setCalendarNavigationClickListener(this);
        cCalendarView.setCalendarOnItemClickListener(this);
        pages.add(cCalendarView);

        // The second page is added even when fCalendars is empty, and it then shows the current
        // month.
        CalendarView fCalendarView = new CalendarView(context);
        fCalendarView.setData(fCalendars, this.calendar, pageable);
        fCalendarView.setCalendarNavigationClickListener(this);
        fCalendarView.setCalendarOnItemClickListener(this);
        pages.add(fCalendarView);

        pagerAdapter = new CalendarPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        // Opens on the second page when the preset's month is next month. For example, in December
        // a preset in any January selects page 1.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, 1);
        if (this.calendar != null && this.calendar.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
            viewPager.setCurrentItem(1);
        }
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.id_calendar_dialog_viewpager);
    }

    private void enableCancel() {
        this.setCancelable(true);
    }

    @Override
    public void onNavigate(int direction) {
        // Any direction other than 0 or 1 is ignored.
        if (direction == 0) {
            viewPager.setCurrentItem(0);
        } else if (direction == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    public void setOnItemClickListener(OnDayClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(Calendar date, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(date, view, position);
        }
        // The listener runs first. The dismiss is posted 200 ms later on a Handler bound to the
        // calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new DismissRunnable(this), 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        Bundle args = getArguments();
        if (args != null) {
            // Expects the Extras stored by newInstance under this key.
            Extras extras = (Extras) args.getSerializable("wpw_extras");
            this.calendars = extras.getCalendars();
            this.calendar = extras.getCalendar();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super builds the dialog, which applies the theme at creation.
        this.setStyle(STYLE_NORMAL, R.style.dialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager is bound here, and pages are attached in onStart.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_calendar, container, false);

        this.bindViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.enableCancel();
    }

    @Override
    public void onStart() {
        super.onStart();

        this.setupPages();
    }
}
