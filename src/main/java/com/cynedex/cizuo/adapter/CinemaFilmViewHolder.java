/*
 * Holds the views of one film row and animates the height of its channel list. ChannelsHandler
 * calls bindRounds with a loaded channel list. bindRounds computes the list's full height and
 * compares it with the height it last set to choose expand or shrink. It then updates the round
 * highlight and the static selection, expansion and channel-cache state in CinemaFilmAdapter. Each
 * animation lasts 200 ms and sends every frame back through setContainerHeight.
 */
package com.cynedex.cizuo.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

import java.util.List;

public class CinemaFilmViewHolder extends RecyclerView.ViewHolder {
    RecyclerView channelRecycler;
    TextView nameText;
    TextView releaseText;
    TextView releaseTimeText;
    ImageView posterImage;

    RecyclerView roundRecycler;
    View divider;
    View bottomView;
    /**
     * Key for this row in CinemaFilmAdapter.channelCache and the value stored as expandedPosition.
     */
    int position;

    /**
     * Channel list height in px last set by bindRounds, 0 when collapsed.
     */
    private int expandedHeight;

    final CinemaFilmAdapter adapter;

    public CinemaFilmViewHolder(CinemaFilmAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        posterImage = (ImageView) view.findViewById(R.id.id_film_image);
        nameText = (TextView) view.findViewById(R.id.id_film_name);
        releaseTimeText = (TextView) view.findViewById(R.id.id_film_release_time);
        releaseText = (TextView) view.findViewById(R.id.id_film_release);
        roundRecycler = (RecyclerView) view.findViewById(R.id.id_film_round_recyclerview);
        channelRecycler = (RecyclerView) view.findViewById(R.id.id_film_round_channel_recyclerview);
        divider = view.findViewById(R.id.line);
        bottomView = view.findViewById(R.id.id_film_bottom);
    }

    /**
     * Called on every animation frame, and the cast requires the channel list to sit in a
     * RelativeLayout.
     */
    final void setContainerHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelRecycler.getLayoutParams();
        params.height = height;
        channelRecycler.setLayoutParams(params);
    }

    private void animateShrink(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new CollapseAnimatorListener(this));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        // At the end, ChannelHeightEndListener receives the target height the animation was
        // heading for.
        set.addListener(new ChannelHeightEndListener(this, to));
        set.playTogether(animator);
        set.start();
    }

    private void animateExpand(int from, int to, int count) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ExpandAnimatorListener(this));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        set.addListener(new ChannelHeightEndListener(this, to));
        set.playTogether(animator);
        set.start();
    }

    // Expands or collapses the channel list under the clicked round and keeps the shared cache in step.
    public void bindRounds(FilmRoundAdapter roundAdapter, int roundPosition, List channels) {
        int channelSize = channels.size();
        // Each channel takes channelItemHeight dp plus a 1 dp divider; with 3 channels, 40 px items and 2
        // px dividers the total is 3 * 42 = 126 px.
        int itemHeight = adapter.dpToPx(adapter.channelItemHeight);
        int dividerHeight = adapter.dpToPx(1.0F);
        int totalHeight = channelSize * (itemHeight + dividerHeight);
        // When the new list is as tall or taller, whether the same round was tapped again decides
        // between toggling and expanding.
        if (expandedHeight <= totalHeight) {
            if (CinemaFilmAdapter.selectedRoundPosition == roundPosition) {
                // A repeat tap on an open round collapses it to 0 and drops its cache entry. A
                // repeat tap on a closed round opens it and highlights it again, because
                // setSelectedIndex(n, -1) selects n.
                if (expandedHeight > 0) {
                    animateShrink(totalHeight, 0);
                    roundAdapter.setSelectedIndex(-1, -1);
                    expandedHeight = 0;
                    if (CinemaFilmAdapter.channelCache.containsKey(position)) {
                        CinemaFilmAdapter.channelCache.remove(position);
                    }
                } else {
                    animateExpand(expandedHeight, totalHeight, channelSize);
                    CinemaFilmAdapter.expandedPosition = position;
                    roundAdapter.setSelectedIndex(CinemaFilmAdapter.selectedRoundPosition, -1);
                    expandedHeight = totalHeight;
                }
            } else {
                // With a different round, the list grows from its current height to the new total,
                // for example from 84 to 126 px.
                animateExpand(expandedHeight, totalHeight, channelSize);
                CinemaFilmAdapter.expandedPosition = position;
                expandedHeight = totalHeight;
            }
        } else {
            // If the new list is shorter than what is shown, the list shrinks to it (for example
            // from 126 to 42 px) and the round highlight is cleared.
            animateShrink(expandedHeight, totalHeight);
            roundAdapter.setSelectedIndex(-1, -1);
            expandedHeight = totalHeight;
        }
        // An empty list always clears the highlight and the cache entry, whichever branch ran
        // above.
        if (channelSize == 0) {
            roundAdapter.setSelectedIndex(-1, -1);
            if (CinemaFilmAdapter.channelCache.containsKey(position)) {
                CinemaFilmAdapter.channelCache.remove(position);
            }
        } else {
            CinemaFilmAdapter.channelCache.put(position, channels);
        }
        // This is stored last so the next call can recognise a repeat tap on the same round.
        CinemaFilmAdapter.selectedRoundPosition = roundPosition;
    }
}
