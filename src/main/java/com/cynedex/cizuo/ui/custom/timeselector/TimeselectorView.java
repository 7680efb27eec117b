/*
 * Compound view holding a title and an hour grid, whose adapter and tap feedback are built in
 * setTimes. gridView and timeClickListener are package-private so RangeSelectionListener and
 * HighlightRunnable can repaint the grid and forward completed ranges.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

import java.util.List;

/**
 * <p>日期选择</p>
 */
public class TimeselectorView extends RelativeLayout {
    private Context context;
    private TextView titleView;
    private List times;
    private int clickableStart, clickableEnd;
    private TimeselectorAdapter adapter;
    GridView gridView;
    TimeClickListener timeClickListener;

    public TimeselectorView(Context context) {
        this(context, null);
    }

    public TimeselectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added as a child, so layout params from the layout's
        // root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_timeselector, null, false);
        titleView = (TextView) view.findViewById(R.id.id_timeselector_title);
        gridView = (GridView) view.findViewById(R.id.id_timeselector_gridview);
        addView(view);
    }

    public void setSelectedRange(int startPosition, int endPosition){
        // setTimes must run first, since adapter is null until then.
        adapter.setSelectedRange(startPosition, endPosition);
    }

    public void setTimes(List times, int clickableStart, int clickableEnd) {
        this.times = times;
        this.clickableStart = clickableStart;
        this.clickableEnd = clickableEnd;
        //日期条目点击事件监听
        adapter = new TimeselectorAdapter(context, this.times, this.clickableStart, this.clickableEnd);
        gridView.setAdapter(adapter);

        adapter.setOnTimeClickListener(new RangeSelectionListener(this, clickableStart, clickableEnd));
    }
    public void setTimeselectorOnItemClickListener(TimeClickListener timeClickListener){
        // Called only for ranges whose end is after their start, via HighlightRunnable.
        this.timeClickListener = timeClickListener;
    }
}
