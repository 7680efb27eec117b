/*
 * Feeds the film detail list. Position 0 is a poster header and 1 is a filter bar. Cinema rows
 * start at 2, and a footer follows when there are at most pageSize cinemas. onBindViewHolder fills
 * rows from the film and the cinema list and wires the filter buttons to filterListener as indexes
 * 0 to 3. It keeps the header, filter and footer holders in fields for later updates. The header
 * background is a blurred copy of the cached poster, set at once or tried again by
 * PosterLoadRunnable.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.util.BitmapUtils;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Film;

import java.util.List;

public class FilmDetailAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so the click listeners and PosterLoadRunnable can reach it.
     */
    Context context;
    private List cinemas;
    private Film film;
    /**
     * With at most this many cinemas the list ends with a footer row.
     */
    private final int pageSize = 8;
    /**
     * Set when their rows bind and null until then; setFooterText and the poster blur reach the
     * rows through them.
     */
    public FilterBarViewHolder filterHolder;
    public EmptyViewHolder lessHolder;
    public PlacardViewHolder placardHolder;
    public PositionSelectListener filterListener;
    ItemClickCallback cinemaClickListener;


    public FilmDetailAdapter(Context context, List cinemas, Film film) {
        this.context = context;
        this.cinemas = cinemas;
        this.film = film;
    }

    /**
     * Clears the stored list object in place, so a list handed to the constructor or setCinemas is
     * emptied for every other holder of it as well.
     */
    public void clearCinemas() {
        this.cinemas.clear();
        notifyDataSetChanged();
    }

    public void setFilterListener(PositionSelectListener listener) {
        this.filterListener = listener;
    }

    public void setCinemaClickListener(ItemClickCallback listener) {
        this.cinemaClickListener = listener;
    }

    public void setFilm(Film film) {
        this.film = film;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a footer row has been bound. After that it sets the footer text and
     * redraws the last row.
     */
    public void setFooterText(String message) {
        if (lessHolder != null) {
            lessHolder.emptyText.setText(message);
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setCinemas(List cinemas) {
        this.cinemas = cinemas;
        notifyDataSetChanged();
    }

    // Blurs the cached poster into the header background; retries later while the poster is not cached yet.
    public void loadFilmPoster(Film film) {
        if (film != null) {
            // Reads the poster from the image cache at the same 130 x 130 size that
            // onBindViewHolder requests from displayImage.
            Bitmap cached = ImageCache.getCachedBitmap(context, film.getFilmImageUrl(), 130, 130);
            if (cached != null) {
                cached = BitmapUtils.blurBitmap(cached, 30, false);
                placardHolder.placardLayout.setBackgroundDrawable(new BitmapDrawable(cached));
            } else {
                // The first lookup has missed here, so the delay is 1000 ms unless the poster
                // arrived between the two lookups.
                long delay = ImageCache.getCachedBitmap(context, film.getFilmImageUrl(), 130, 130) == null ? 1000L : 0L;
                // new Handler() posts to the calling thread's looper. PosterLoadRunnable tries
                // only once and is not rescheduled.
                new Handler().postDelayed(new PosterLoadRunnable(this, film), delay);
            }
        }
    }

    public void appendCinemas(List cinemas) {
        // Appends to the existing list object, and then the whole list is refreshed.
        this.cinemas.addAll(cinemas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Five cinemas give 5 + 3 = 8 rows (header, filter, cinemas, footer), while ten give 10 +
        // 2 = 12 rows with no footer.
        return cinemas.size() > pageSize ? cinemas.size() + 2 : cinemas.size() + 3;
    }

    // 0: poster header, 1: filter bar, 2: cinema row, 3: footer shown when the list is short.
    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        switch (position) {
            case 0:
                itemType = 0;
                break;
            case 1:
                itemType = 1;
                break;
            default:
                // From position 2 up this test always yields -1, so control passes to the
                // cinema-or-footer check.
                itemType = position <= 1 ? 0 : -1;
                if (itemType == -1) {
                    // The footer sits right after the last cinema, at size + 2, and only with
                    // at most pageSize cinemas, as getItemCount counts it; 5 cinemas put it at 7.
                    if (cinemas.size() <= pageSize) {
                        if (position == cinemas.size() + 2) {
                            itemType = 3;
                        } else {
                            itemType = 2;
                        }
                    } else {
                        itemType = 2;
                    }
                }
                break;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so the casts below rely on
        // getItemViewType matching the holder built in onCreateViewHolder.
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            // Kept so loadFilmPoster and PosterLoadRunnable can set the header background later.
            placardHolder = (PlacardViewHolder) holder;
            ImageCache.displayImage(context, film.getFilmImageUrl(), placardHolder.placardImage, 130, 130);
            loadFilmPoster(film);
            placardHolder.nameText.setText(film.getFilmName());
            placardHolder.durationText.setText(film.getFilmDuration() + "分钟");
            placardHolder.releaseText.setText(film.getFilmReleaseTime());
            placardHolder.screeningCountText.setText(film.getFilmHasRoundCount() + "");
            placardHolder.cinemaCountText.setText(film.getFilmHasCinemaCount() + "");
        }
        if (itemType == 1) {
            filterHolder = (FilterBarViewHolder) holder;
            // New listeners are made on every bind, each with a fixed index: area 0, type 1, time
            // 2, price 3.
            filterHolder.areaLayout.setOnClickListener(new AreaFilterClickListener(this));
            filterHolder.typeLayout.setOnClickListener(new TypeFilterClickListener(this));
            filterHolder.timeLayout.setOnClickListener(new TimeFilterClickListener(this));
            filterHolder.priceLayout.setOnClickListener(new PriceFilterClickListener(this));
        }
        if (itemType == 2 && position < cinemas.size() + 2) {
            // Cinema k sits at position k + 2, so position 4 shows cinemas.get(2).
            Cinema cinema = (Cinema) cinemas.get(position - 2);
            CinemaViewHolder cinemaViewHolder = (CinemaViewHolder) holder;
            cinemaViewHolder.nameText.setText(cinema.getCinemaName());
            cinemaViewHolder.channelCountText.setText(cinema.getChannelCount() + "个渠道在售");
            // When distance is off, the text is cleared so a recycled row does not keep an earlier
            // cinema's distance.
            if (AppConfig.showDistance) {
                cinemaViewHolder.distanceText.setText(cinema.getCinemaMeter());
            } else {
                cinemaViewHolder.distanceText.setText("");
            }
            cinemaViewHolder.priceText.setText(cinema.getLowestPrice());
            // The listener is attached only if cinemaClickListener was set before this bind, so a
            // listener set later takes effect on the next rebind.
            if (cinemaClickListener != null) {
                cinemaViewHolder.itemView.setOnClickListener(new CinemaItemClickListener(this, cinemaViewHolder));
            }

        }
        if (itemType == 3) {
            // Kept so setFooterText can reach the footer.
            lessHolder = (EmptyViewHolder) holder;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // An unknown view type returns null, and getItemViewType produces only 0 to 3.
        switch (viewType) {
            case 0:
                View filmView = LayoutInflater.from(context).inflate(R.layout.item_film_filter_placard, parent, false);
                holder = new PlacardViewHolder(this, filmView);
                break;
            case 1:
                View filterView = LayoutInflater.from(context).inflate(R.layout.filter_bar_view, parent, false);
                holder = new FilterBarViewHolder(this, filterView);
                break;
            case 2:
                View cinemaView = LayoutInflater.from(context).inflate(R.layout.item_film_filter_list, parent, false);
                holder = new CinemaViewHolder(this, cinemaView);
                break;
            case 3:
                View emptyView = LayoutInflater.from(context).inflate(R.layout.item_film_filter_less, parent, false);
                holder = new EmptyViewHolder(this, emptyView);
                break;
        }
        return holder;
    }
}
