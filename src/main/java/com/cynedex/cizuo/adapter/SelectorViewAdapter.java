/*
 * Shows a selectable list of areas, cinema types or dates with an extra "all" entry at position 0,
 * so item i sits at position i + 1. One position is highlighted at a time through setSelection.
 * Date items are shown as month-day in date mode and as hour-minute in time mode; date mode also
 * picks a different row layout and shades unselected rows. Taps go through
 * SelectorViewClickListener to the ItemClickCallback, reporting the layout position.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.CinemaType;
import com.cynedex.cizuo.vo.CityArea;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SelectorViewAdapter extends RecyclerView.Adapter {

    /**
     * Also picks the date row layout in onCreateViewHolder.
     */
    private boolean dateMode = false;
    private boolean timeMode = false;
    private Context context;
    private List items;
    /**
     * Counts the "all" row, so 0 highlights "all" and 1 highlights the first item.
     */
    private int selectedPosition;

    public SelectorViewAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public SelectorViewAdapter(Context context, List items, boolean dateMode, boolean timeMode) {
        this.context = context;
        this.items = items;

        this.dateMode = dateMode;
        this.timeMode = timeMode;
    }

    private void setItemBackground(SelectorHolder holder, int index) {

        // The selected row gets the white color resource; every other row gets a fixed light gray.
        if (index == selectedPosition) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }
    }

    private void setItemTextStyle(SelectorHolder holder, int index) {

        if (index == selectedPosition) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.orange_main));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(Color.BLACK);
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    public void setSelection(int selectedPosition) {
        // Any negative value is stored as -1, which matches no row, so nothing is highlighted.
        if (selectedPosition < 0) {
            this.selectedPosition = -1;
        } else {
            this.selectedPosition = selectedPosition;
        }
        notifyDataSetChanged();
    }

    ItemClickCallback itemClickListener;

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateItems(List items) {
        this.items = items;
        // Swapping items always switches date items to the hour-minute format.
        timeMode = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the list for the leading "all" row.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SelectorHolder viewHolder = (SelectorHolder) holder;

        // With an empty list the one remaining row is left unbound, and it gets no click listener.
        if (items.size() > 0) {
            if (position == 0) {
                setItemTextStyle(viewHolder, position);
                Object item = items.get(0);
                // The type of the first item decides the wording of the "all" row.
                if (item instanceof CityArea || item instanceof CinemaType) {
                    viewHolder.textView.setText(R.string.selector_all);
                } else if (item instanceof Date) {
                    // For dates, date mode shows the plain "all" text and shades the row; time
                    // mode overrides the text with the all-times string when both are on.
                    if (dateMode) {
                        viewHolder.textView.setText(R.string.selector_all);
                        setItemBackground(viewHolder, position);
                    }
                    if (timeMode) {
                        viewHolder.textView.setText(R.string.selector_all_time);
                    }
                }
            } else {
                setItemTextStyle(viewHolder, position);

                // Positions are offset by one for the "all" row.
                Object item = items.get(position - 1);
                if (item instanceof CityArea) {
                    CityArea cityArea = (CityArea) item;
                    viewHolder.textView.setText(cityArea.getName());
                } else if (item instanceof CinemaType) {
                    CinemaType cinemaType = (CinemaType) item;
                    viewHolder.textView.setText(cinemaType.getName());
                } else if (item instanceof Date) {
                    Date showDate = (Date) item;
                    SimpleDateFormat showDateFormat = null;
                    // Date mode formats as month-day and applies the background.
                    if (dateMode) {
                        showDateFormat = new SimpleDateFormat("MM-dd");
                        setItemBackground(viewHolder, position);
                    }
                    // Time mode formats as hour-minute; when both modes are on, this format wins
                    // because it is assigned last.
                    if (timeMode) {
                        showDateFormat = new SimpleDateFormat("HH:mm");
                        setItemTextStyle(viewHolder, position);
                    }
                    // The formatter comes from whichever mode branch ran above.
                    viewHolder.textView.setText(showDateFormat.format(showDate));
                }
            }

            // register listener
            viewHolder.itemView.setOnClickListener(new SelectorViewClickListener(this, viewHolder));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Every row in one list uses the same layout, chosen by dateMode.
        if (!dateMode) {
            view = LayoutInflater.from(context).inflate(R.layout.selector_item_type, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.selector_item_type_date, viewGroup, false);
        }
        return new SelectorHolder(this, view);
    }
}
