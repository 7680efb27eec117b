/*
 * Lists one cinema's screening rounds, showing each round's time, price, version and type. The
 * round at selectedIndex is shown in orange. A tap reaches the RoundClickCallback through
 * RoundItemClickListener with the round and its layout position. The highlight changes only
 * through setSelectedIndex, which CinemaFilmViewHolder.bindRounds calls.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.FilmRound;

import java.util.List;

public class FilmRoundAdapter extends RecyclerView.Adapter {

    private int lastSelected = -1;
    /**
     * Index of the highlighted round, or -1 for none.
     */
    private int selectedIndex = -1;
    private boolean highlightEnabled = true;
    private Context context;
    private List rounds;
    private Cinema cinema;
    RoundClickCallback clickCallback;

    private int filmPosition;

    public FilmRoundAdapter(Context context, List rounds, Cinema cinema, int filmPosition) {
        this.context = context;
        this.rounds = rounds;
        this.cinema = cinema;
        this.filmPosition = filmPosition;
    }

    /**
     * A second argument other than -1 wins, and otherwise the first is used. So (2, -1) selects 2,
     * (-1, 5) selects 5 and (-1, -1) clears the highlight. A full refresh then recolours every
     * row.
     */
    public void setSelectedIndex(int lastSelected, int selectedIndex) {
        if (lastSelected == -1) {
            if (selectedIndex == -1) {
                this.selectedIndex = -1;
            } else {
                this.selectedIndex = selectedIndex;
            }
        } else if (selectedIndex == -1) {
            this.selectedIndex = lastSelected;
        } else {
            this.selectedIndex = selectedIndex;
        }
        notifyDataSetChanged();
    }

    /**
     * Orange background with white text, while the version/type text takes the accent colour.
     */
    public void highlightRound(RoundViewHolder holder) {
        int accentColor = context.getResources().getColor(R.color._c85500);
        holder.timeText.setTextColor(Color.WHITE);
        holder.typeText.setTextColor(accentColor);
        holder.priceText.setTextColor(Color.WHITE);
        holder.priceLabel.setTextColor(Color.WHITE);
        holder.priceLabel2.setTextColor(Color.WHITE);
        holder.layout.setBackgroundResource(R.drawable.background_round_orange);
    }

    public void setRoundClickCallback(RoundClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Restores the default colours and background, because a recycled holder keeps whatever
     * highlightRound last set.
     */
    public void resetRound(RoundViewHolder holder) {
        int timeColor = context.getResources().getColor(R.color._333333);
        int priceColor = context.getResources().getColor(R.color._aaaaaa);
        int typeColor = context.getResources().getColor(R.color.blue_film_type);
        holder.timeText.setTextColor(timeColor);
        holder.typeText.setTextColor(typeColor);
        holder.priceText.setTextColor(priceColor);
        holder.priceLabel.setTextColor(priceColor);
        holder.priceLabel2.setTextColor(priceColor);
        holder.layout.setBackgroundResource(R.drawable.background_round_default);
    }

    @Override
    public int getItemCount() {
        return rounds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilmRound round = (FilmRound) rounds.get(position);
        RoundViewHolder roundHolder = (RoundViewHolder) holder;
        roundHolder.itemView.setTag(roundHolder);

        roundHolder.timeText.setText(round.getRoundTime());
        roundHolder.priceText.setText(round.getRoundPrice());
        String version = round.getRoundVersion();
        // A round with no version shows "2D", and the type goes on the line below it.
        if (TextUtils.isEmpty(version)) {
            version = "2D";
        }
        String typeText = version + "\n" + round.getRoundType();
        roundHolder.typeText.setText(typeText);

        if (position == selectedIndex) {
            highlightRound(roundHolder);
        } else {
            resetRound(roundHolder);
        }
        // The click listener is attached only when a callback was set before binding.
        if (clickCallback != null) {
            roundHolder.itemView.setOnClickListener(new RoundItemClickListener(this, roundHolder, round));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinema_round, parent, false);
        return new RoundViewHolder(this, view);
    }
}
