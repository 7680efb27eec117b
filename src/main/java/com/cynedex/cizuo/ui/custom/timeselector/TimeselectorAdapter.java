/*
 * Feeds hour cells to the grid from a list of Calendar objects, showing each hour of day and
 * styling it by a preselected range and a clickable window. getView inflates a cell and its
 * ViewHolder only when no recycled view is given, and bindItem then styles it. Cells inside the
 * clickable window get an HourClickListener that edits startHour and endHour here and calls
 * clickListener. setSelectedRange only affects cells bound after it is called.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

import java.util.Calendar;
import java.util.List;

/**
 * <p>时间条目数据适配器</p>
 */
public class TimeselectorAdapter extends BaseAdapter {

    private Context context;
    /**
     * Items are cast to Calendar in bindItem, and a null item leaves the cell as it was.
     */
    private List times;
    /**
     * Positions outside clickableStart..clickableEnd are greyed and take no clicks.
     */
    private int clickableStart, clickableEnd;
    /**
     * Tap state shared with HourClickListener: an empty start means nothing is picked, and an end
     * of "0" means only a start is picked.
     */
    String startHour = "", endHour = "";
    /**
     * Preselected range painted by bindItem; an end of 0 is read as the last item.
     */
    private int selectedStart, selectedEnd;
    /**
     * Package-private so HourClickListener can read it on each click.
     */
    TimeClickListener clickListener;

    public TimeselectorAdapter(Context context, List times, int clickableStart, int clickableEnd) {
        this.context = context;
        this.times = times;
        this.clickableStart = clickableStart;
        this.clickableEnd = clickableEnd;
    }

    private void bindItem(View view, final int position) {
        Calendar calendar = (Calendar) times.get(position);
        if (calendar != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            int hh = calendar.get(Calendar.HOUR_OF_DAY);
            viewHolder.grid.setText(hh + "");
            // This writes back into the field, so after the first bind an end of 0 stays replaced
            // by size - 1 (for example 23 for 24 items) until setSelectedRange is called again.
            if (selectedEnd == 0) {
                selectedEnd = times.size() - 1;
            }
            // Example with start 2 and end 5: positions 0-1 are plain, 2 gets the start style, 3-4
            // the range style, 5 the end style with label 终止, and 6 and up are plain.
            if (position < selectedStart) {
                applyNormalStyle(viewHolder);
            } else if (position == selectedStart) {
                applyEndStyle(viewHolder, false);
            } else if (position < selectedEnd) {
                applyRangeStyle(viewHolder);
            } else if (position == selectedEnd) {
                applyEndStyle(viewHolder, true);
            } else if (position > selectedEnd) {
                applyNormalStyle(viewHolder);
            }
            // This runs after selection styling and overrides its text colours. Only cells within
            // clickableStart..clickableEnd get a click listener; a reused cell loses its old one.
            viewHolder.layout.setOnClickListener(null);
            if (position < clickableStart) {
                applyDisabledStyle(viewHolder);
            } else if (position > clickableEnd) {
                applyDisabledStyle(viewHolder);
            } else {
                viewHolder.layout.setOnClickListener(new HourClickListener(this, position, view));
            }
        }
    }

    private void applyNormalStyle(ViewHolder viewHolder) {
        viewHolder.label.setTextColor(Color.WHITE);
        viewHolder.grid.setTextColor(context.getResources().getColor(R.color._333333));
        viewHolder.symbol.setTextColor(context.getResources().getColor(R.color._333333));
        viewHolder.mins.setTextColor(context.getResources().getColor(R.color._333333));
        viewHolder.layout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Only the end cell gets label text here; the start cell's text is not set by this method.
     */
    private void applyEndStyle(ViewHolder viewHolder, boolean end) {
        viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.orange_main));
        viewHolder.grid.setTextColor(Color.WHITE);
        viewHolder.symbol.setTextColor(Color.WHITE);
        viewHolder.mins.setTextColor(Color.WHITE);
        viewHolder.label.setTextColor(Color.WHITE);
        if (end) {
            viewHolder.label.setText("终止");
        }
    }

    /**
     * The label takes the background colour, which hides it inside the range.
     */
    private void applyRangeStyle(ViewHolder viewHolder) {
        viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.orange_less));
        viewHolder.grid.setTextColor(context.getResources().getColor(R.color._333333));
        viewHolder.symbol.setTextColor(context.getResources().getColor(R.color._333333));
        viewHolder.mins.setTextColor(context.getResources().getColor(R.color._333333));
        viewHolder.label.setTextColor(context.getResources().getColor(R.color.orange_less));
    }

    private void applyDisabledStyle(ViewHolder viewHolder) {
        viewHolder.label.setTextColor(Color.WHITE);
        viewHolder.grid.setTextColor(context.getResources().getColor(R.color._cccccc));
        viewHolder.symbol.setTextColor(context.getResources().getColor(R.color._cccccc));
        viewHolder.mins.setTextColor(context.getResources().getColor(R.color._cccccc));
        viewHolder.layout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Only stored here; cells pick it up on their next bind.
     */
    public void setSelectedRange(int start, int end) {
        selectedStart = start;
        selectedEnd = end;
    }

    public void setOnTimeClickListener(TimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent's layout params but not attached. The ViewHolder is built
            // once per cell and kept as its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timeselector_hour, parent, false);
            ViewHolder viewHolder = new ViewHolder(this);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.id_time_layout);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_time_label);
            viewHolder.grid = (TextView) convertView.findViewById(R.id.id_time_grid);
            viewHolder.symbol = (TextView) convertView.findViewById(R.id.id_time_symbol);
            viewHolder.mins = (TextView) convertView.findViewById(R.id.id_time_mins);
            convertView.setTag(viewHolder);
        }
        // Runs for new and recycled cells alike, so every style and listener set in bindItem has
        // to be set on each branch.
        bindItem(convertView, position);
        return convertView;
    }

}
