/*
 * Feeds a grid of day cells, where each item is a Calendar for one day or null for a blank cell
 * before day 1. A cell's look depends on three inputs: the selectable dates and preset day given
 * through setData, and the clicked position given through setSelectedPosition. Selectable cells
 * get a DayClickListener that reports back through itemClickListener. Both setters call
 * notifyDataSetChanged so every cell is rebound with the new state.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.custom.SquareRelativeLayout;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Cells in grid order. Null entries are blank padding, and the rest are cast to Calendar when
     * bound.
     */
    private List days;

    private List selectableDates;
    /**
     * Preset day. Only its DAY_OF_MONTH is compared with each cell, and null means no preset.
     */
    private Calendar selectedDate;

    /**
     * -1 means no cell has been clicked, and setSelectedPosition turns any negative value into -1.
     */
    private int selectedPosition = -1; // 当前选中的日期位置
    /**
     * Package-private so DayClickListener reads it at click time. While it is null, clicks on days
     * do nothing.
     */
    OnDayClickListener itemClickListener;

    public CalendarAdapter(Context context, List days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is none to recycle. The holder goes into the
        // view's tag so bindView can reach the child views.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_calendar_day, parent, false);
            DayViewHolder holder = new DayViewHolder(this);
            holder.layout = (SquareRelativeLayout) convertView.findViewById(R.id.id_calendar_item_layout);
            holder.textView = (TextView) convertView.findViewById(R.id.id_calendar_item_text);
            convertView.setTag(holder);
        }

        this.bindView(convertView, position);

        return convertView;
    }

    private void bindView(View convertView, int position) {
        Calendar date = (Calendar) days.get(position);

        // Padding cells are cleared of text, style and click listener.
        if (date != null) {
            DayViewHolder holder = (DayViewHolder) convertView.getTag();

            int month = date.get(Calendar.MONTH);
            int day = date.get(Calendar.DAY_OF_MONTH);

            // Today is matched by month and day of month only, so a date in any year with today's
            // month and day counts.
            boolean isToday = month == Calendar.getInstance().get(Calendar.MONTH)
                    && day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            if (isToday) {
                holder.textView.setText("今天");
                holder.textView.setTextSize(12);
            } else {
                holder.textView.setText(day + "");
                holder.textView.setTextSize(14);
            }

            // isSelected compares day of month alone. A preset on the 5th matches the 5th of
            // whatever month this grid shows.
            boolean hasSelectedDate = false;
            boolean isSelected = false;
            if (selectedDate != null) {
                hasSelectedDate = true;
                if (selectedDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                    isSelected = true;
                }
            }
            boolean isSelectable = false;
            // selectableDates must be set through setData before the grid draws. The style is
            // applied on every pass, and the loop stops at the first selectable date on this day.
            // If none matches, the last pass's style stands. An empty list leaves the cell
            // unstyled and unclickable, and a reused cell loses its old listener.
            holder.layout.setOnClickListener(null);
            for (Object object : selectableDates) {
                Calendar selectableDate = (Calendar) object;
                if (selectableDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                    isSelectable = true;
                }

                // A clicked cell takes precedence: today gets the selected style and other days
                // get the highlight style, both white text on orange.
                if (position == selectedPosition) {
                    if (isToday) {
                        this.applySelectedStyle(holder);
                    } else {
                        this.applyHighlightStyle(holder);
                    }
                } else {
                    if (isToday) {
                        // Before any click, today is filled when it is the preset or when no
                        // preset exists. With a preset on another day, it keeps the today style.
                        if (selectedPosition == -1) {
                            if (isSelected) {
                                this.applySelectedStyle(holder);
                            } else if (hasSelectedDate) {
                                this.applyTodayStyle(holder);
                            } else {
                                this.applySelectedStyle(holder);
                            }
                        } else {
                            // Once any cell is clicked, today falls back to the today style.
                            this.applyTodayStyle(holder);
                        }
                    } else {
                        // A selectable day is highlighted only when it is the preset and nothing
                        // has been clicked yet. Otherwise it gets orange text on white.
                        if (isSelectable) {
                            if (isSelected) {
                                if (selectedPosition == -1) {
                                    this.applyHighlightStyle(holder);
                                } else {
                                    this.applyMarkedStyle(holder);
                                }
                            } else {
                                this.applyMarkedStyle(holder);
                            }
                        } else {
                            this.applyDefaultStyle(holder);
                        }
                    }
                }

                // 只有可选的日期才能点击
                if (isSelectable) {
                    // Clicking reports this cell's date, view and position. The break keeps later
                    // passes from restyling the cell.
                    holder.layout.setOnClickListener(new DayClickListener(this, date, convertView, position));
                    break;
                }
            }
        } else {
            DayViewHolder holder = (DayViewHolder) convertView.getTag();
            holder.textView.setText("");
            this.applyDefaultStyle(holder);
            holder.layout.setOnClickListener(null);
        }
    }

    //应用被选中的样式
    private void applySelectedStyle(DayViewHolder holder) {
        // Looks the same as applyHighlightStyle, but bindView uses this one only for today's cell.
        holder.textView.setTextColor(Color.WHITE);
        holder.layout.setBackgroundResource(R.drawable.background_round_calendar_item_orange);
    }

    //应用今天的样式
    private void applyTodayStyle(DayViewHolder holder) {
        holder.textView.setTextColor(context.getResources().getColor(R.color.orange_main));
        holder.layout.setBackgroundResource(R.drawable.background_round_calendar_item_today);
    }

    //应用高亮样式
    private void applyHighlightStyle(DayViewHolder holder) {
        holder.textView.setTextColor(Color.WHITE);
        holder.layout.setBackgroundResource(R.drawable.background_round_calendar_item_orange);
    }

    //应用默认的样式
    private void applyDefaultStyle(DayViewHolder holder) {
        holder.textView.setTextColor(context.getResources().getColor(R.color._cccccc));
        // A plain colour replaces any drawable background a recycled cell carried.
        holder.layout.setBackgroundColor(Color.WHITE);
    }

    //应用可选日期的样式
    private void applyMarkedStyle(DayViewHolder holder) {
        holder.textView.setTextColor(context.getResources().getColor(R.color.orange_main));
        holder.layout.setBackgroundColor(Color.WHITE);
    }

    public void setSelectedPosition(int selectedPosition) {
        // For example, -5 is stored as -1, which bindView reads as no click.
        if (selectedPosition < 0) {
            this.selectedPosition = -1;
        } else {
            this.selectedPosition = selectedPosition;
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnDayClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The list is stored by reference and walked in bindView for each non-null cell.
     */
    public void setData(List dates, Calendar selectedDate) {
        this.selectableDates = dates;
        this.selectedDate = selectedDate;

        notifyDataSetChanged();
    }

}
