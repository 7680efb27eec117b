/*
 * Holds the views of a filter bar row for FilmDetailAdapter: four selector layouts for area, type,
 * time and price, and text labels for area, type and time. Price has a layout but no label field.
 * The text views are public so code outside the package can change the labels, and all views are
 * looked up once by id in the constructor.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

public class FilterBarViewHolder extends RecyclerView.ViewHolder {

    final FilmDetailAdapter adapter;

    RelativeLayout areaLayout;

    RelativeLayout typeLayout;

    RelativeLayout timeLayout;

    RelativeLayout priceLayout;

    public TextView areaText;

    public TextView typeText;

    public TextView timeText;

    public FilterBarViewHolder(FilmDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        areaLayout = (RelativeLayout) itemView.findViewById(R.id.selector_area);
        typeLayout = (RelativeLayout) itemView.findViewById(R.id.selector_type);
        timeLayout = (RelativeLayout) itemView.findViewById(R.id.selector_time);
        priceLayout = (RelativeLayout) itemView.findViewById(R.id.selector_price);
        areaText = (TextView) itemView.findViewById(R.id.selector_area_text);
        typeText = (TextView) itemView.findViewById(R.id.selector_type_text);
        timeText = (TextView) itemView.findViewById(R.id.selector_time_text);
    }
}
