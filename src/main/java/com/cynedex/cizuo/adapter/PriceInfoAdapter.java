/*
 * Shows the header film's rounds as horizontal price cards, each with its time, its type and
 * version, and its price behind a currency symbol. A tap is passed to the item listener as the
 * card's position in the rounds list.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.FilmRound;

import java.util.List;

public class PriceInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be set through setRounds before the first layout, since getItemCount reads its size.
     */
    private List rounds;
    ItemClickCallback listener;

    public PriceInfoAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickCallback listener){
        this.listener = listener;
    }

    public void setRounds(List rounds){
        this.rounds = rounds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rounds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilmRound round = (FilmRound) rounds.get(position);
        PriceInfoViewHolder holder = (PriceInfoViewHolder) viewHolder;
        holder.time.setText(round.getRoundTime());
        holder.type.setText(round.getRoundType() + " " + round.getRoundVersion());
        // The currency symbol comes from a string resource and is placed before the price text.
        holder.price.setText(context.getString(R.string.money_symbol) + round.getRoundPrice());
        // Binding runs in a later layout pass, so a listener set right after setRounds, as
        // CinemaListAdapter does, is already present here.
        if(listener != null){
            holder.itemView.setOnClickListener(new PriceInfoClickListener(this,holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_lowest_price_info,viewGroup,false);
        return new PriceInfoViewHolder(this,itemView);
    }
}
