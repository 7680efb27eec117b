package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.Cinema;

import java.util.List;

/**
 * Binds cinema rows into CinemaItemViewHolder holders created in onCreateViewHolder. The cinemas list
 * must not be null.
 */
public class CinemaAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    private List cinemas;

    /**
     * A row gets a click handler only if this is non-null when the row is bound.
     */
    ItemClickCallback itemClickListener;

    public CinemaAdapter(Context context, List cinemas) {
        this.context = context;
        this.cinemas = cinemas;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row against the new list.
     */
    public void setCinemas(List cinemas) {
        this.cinemas = cinemas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cinemas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Cinema cinema = (Cinema) cinemas.get(position);
        CinemaItemViewHolder cinemaHolder = (CinemaItemViewHolder) holder;
        cinemaHolder.nameView.setText(cinema.getCinemaName());
        cinemaHolder.addressView.setText(cinema.getCinemaAddress());
        // The distance is shown only when the global AppConfig.showDistance flag is on and,
        // further down, the text is not exactly "0m".
        if (AppConfig.showDistance) {
            cinemaHolder.distanceView.setVisibility(View.VISIBLE);
            cinemaHolder.distanceView.setText(cinema.getCinemaMeter());
        } else {
            cinemaHolder.distanceView.setVisibility(View.GONE);
        }
        // Every badge is made visible before the checks below hide the ones the cinema lacks;
        // because holders are recycled, skipping this reset would leave a badge hidden from an
        // earlier cinema bound to the same holder.
        cinemaHolder.imaxView.setVisibility(View.VISIBLE);
        cinemaHolder.bigImaxView.setVisibility(View.VISIBLE);
        cinemaHolder.dolbyView.setVisibility(View.VISIBLE);
        cinemaHolder.fourDView.setVisibility(View.VISIBLE);
        cinemaHolder.threeDView.setVisibility(View.VISIBLE);
        cinemaHolder.fourKView.setVisibility(View.VISIBLE);
        cinemaHolder.vipView.setVisibility(View.VISIBLE);
        // Runs after the AppConfig branch, so a "0m" distance stays hidden even while distances
        // are enabled.
        if (cinema.getCinemaMeter().equals("0m")) {
            cinemaHolder.distanceView.setVisibility(View.GONE);
        }
        if (!cinema.isImax()) {
            cinemaHolder.imaxView.setVisibility(View.GONE);
        }
        if (!cinema.isBigImax()) {
            cinemaHolder.bigImaxView.setVisibility(View.GONE);
        }
        if (!cinema.isDolby()) {
            cinemaHolder.dolbyView.setVisibility(View.GONE);
        }
        if (!cinema.isD4()) {
            cinemaHolder.fourDView.setVisibility(View.GONE);
        }
        if (!cinema.isD3()) {
            cinemaHolder.threeDView.setVisibility(View.GONE);
        }
        if (!cinema.isK4()) {
            cinemaHolder.fourKView.setVisibility(View.GONE);
        }
        if (!cinema.isVip()) {
            cinemaHolder.vipView.setVisibility(View.GONE);
        }

        if (itemClickListener != null) {
            // A new listener object is made on each bind, holding this adapter and the holder.
            cinemaHolder.itemView.setOnClickListener(new ItemClickListener(this, cinemaHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the view itself; every
        // view type gets the same layout, so the cast in onBindViewHolder always holds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinema_list_normal, parent,
                false);
        return new CinemaItemViewHolder(this, view);
    }
}
