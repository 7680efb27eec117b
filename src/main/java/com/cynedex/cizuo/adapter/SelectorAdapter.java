/*
 * Lists selectable filter values (areas, cinema types or times) behind a leading "all" entry and
 * highlights the selected row. Adapter positions are shifted by one from items: position 0 is the
 * all entry and item i sits at i + 1. Both selectedPosition and the click positions use adapter
 * positions.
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

public class SelectorAdapter extends RecyclerView.Adapter{
    private Context context;
    private List items;
    /**
     * An adapter position; -1, or any value past the last row, highlights no row.
     */
    private int selectedPosition;
    ItemClickCallback listener;

    public SelectorAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }

    private void updateItemState(SelectorItemViewHolder holder, int position){
        // The selected row gets the orange text colour and the check icon; every other row is
        // reset to black with the icon hidden, which also clears recycled rows.
        if(position == selectedPosition){
            holder.title.setTextColor(context.getResources().getColor(R.color.orange_main));
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.title.setTextColor(Color.BLACK);
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    public void setSelection(int position){
        // Any negative index is stored as -1, which matches no position and so clears the
        // highlight.
        if(position < 0)
            selectedPosition = -1;
        else
            selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickCallback listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than items for the all entry, so an empty list still gives one row.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectorItemViewHolder holder = (SelectorItemViewHolder) viewHolder;
        if(items != null && items.size() > 0){
            // position 0 is the extra "all" entry, the items follow shifted by one
            if(position == 0){
                // The all label depends on the type of the first item: areas and cinema types show
                // the general label, times show the all-time label, and any other type leaves the
                // text as it was.
                Object obj = items.get(0);
                if(obj instanceof CityArea || obj instanceof CinemaType){
                    holder.title.setText(R.string.selector_all);
                    updateItemState(holder,position);
                }else if(obj instanceof Date){
                    holder.title.setText(R.string.selector_all_time);
                    updateItemState(holder,position);
                }
            }else{
                Object obj = items.get(position-1);
                if(obj instanceof CityArea){
                    CityArea cityArea = (CityArea)obj;
                    holder.title.setText(cityArea.getName());
                    updateItemState(holder,position);
                }else if(obj instanceof CinemaType){
                    CinemaType cinemaType = (CinemaType) obj;
                    holder.title.setText(cinemaType.getName());
                    updateItemState(holder,position);
                }else if(obj instanceof Date){
                    Date date = (Date)obj;
                    // Times show as 24-hour hours and minutes, e.g. 14:05.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    holder.title.setText(format.format(date));
                    updateItemState(holder,position);
                }
            }
            holder.itemView.setOnClickListener(new SelectorClickListener(this,holder));
        }else{
            // With no items, the single all row is hidden by collapsing its title.
            holder.title.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.selector_item_type,viewGroup,false);
        return new SelectorItemViewHolder(this,view);
    }
}
