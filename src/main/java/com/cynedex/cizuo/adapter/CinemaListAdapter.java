/*
 * Feeds an adapter view with a list of cinemas, topped by a collapsible header for the one cinema
 * given to setCinema and, once there are six or more cinemas, closed by a footer row. getCount and
 * getItemViewType fix the row layout: position 0 is the header, positions 1 to size map to cinema
 * index position minus one, and the last row may be the footer. getView inflates each row type
 * once and keeps a holder in the view tag, and bindView fills it on every call. Clicks go to small
 * listener classes that read this adapter's context, cinema, rounds and listener fields.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.util.DensityUtils;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.FilmRound;

import java.util.ArrayList;
import java.util.List;

public class CinemaListAdapter extends BaseAdapter{
    Context context;
    private List cinemas;
    /**
     * Cinema shown in the header; while null, the header text is blank and its price list is
     * empty.
     */
    Cinema cinema;
    /**
     * Receives cinema-row and footer clicks; it may stay null because both listeners check it
     * before calling.
     */
    ItemClickCallback listener;

    /**
     * Round list of the header film, set in bindView and read by RoundClickListener, so a tapped
     * price card's position indexes the same list the price adapter shows.
     */
    List rounds = new ArrayList();

    public CinemaListAdapter(Context context){
        this.context = context;
        // cinemas is always null at this point because the field has no initializer; the empty
        // list keeps getCount working before setCinemas is called.
        if(cinemas == null){
            cinemas = new ArrayList();
        }
    }

    public void setOnItemClickListener(ItemClickCallback listener){
        this.listener = listener;
    }

    public void setCinema(Cinema cinema){
        this.cinema = cinema;
        notifyDataSetChanged();
    }

    /**
     * The list reference is stored as given, so later changes to it show after the next
     * notifyDataSetChanged; passing null makes getCount throw.
     */
    public void setCinemas(List cinemas){
        this.cinemas = cinemas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header, plus a second for the footer from six cinemas on: six
        // cinemas give 8 rows, five give 6, and an empty list gives only the header.
        return cinemas.size() >= 6 ? cinemas.size() + 2 : cinemas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header row holds the lowest-price cinema and the footer row none.
        return position == 0 ? cinema : getItemViewType(position) == 2 ? null : cinemas.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // 0: lowest price header, 1: cinema row, 2: footer shown once there are six or more cinemas
    @Override
    public int getItemViewType(int position) {
        // The footer check runs second so it overrides the cinema type for the last row; with six
        // cinemas position 7 becomes 2, while with five the last position, 5, stays 1.
        int type = position == 0 ? 0 : 1;
        type = cinemas.size() >= 6 && position == (getCount() - 1) ? 2 : type;
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Views are recycled by view type, so a convertView already carries the holder for this
        // position's type; only new views are inflated and have their children looked up.
        if(view == null){
            if(getItemViewType(position) == 0){
                view = LayoutInflater.from(context).inflate(R.layout.item_home_cinema_list_header,parent,false);

                HeaderViewHolder headerViewHolder = new HeaderViewHolder(this);
                headerViewHolder.cinemaName = (TextView) view.findViewById(R.id.id_lowest_price_cinema_name);
                headerViewHolder.arrow = (ImageView) view.findViewById(R.id.id_lowest_price_arrow);
                headerViewHolder.meter = (TextView) view.findViewById(R.id.id_lowest_price_meter);
                headerViewHolder.infoList = (RecyclerView) view.findViewById(R.id.id_lowest_price_cinema_info_recycler_view);
                headerViewHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.id_lowest_price_layout);
                headerViewHolder.infoLayout = (RelativeLayout) view.findViewById(R.id.id_lowest_price_info_layout);

                // The toggle listener is bound once per header view together with its holder, so
                // the expanded state lives in that holder for as long as the view is reused.
                headerViewHolder.headerLayout.setOnClickListener(new HeaderToggleListener(this,headerViewHolder));
                view.setTag(headerViewHolder);

            }else if(getItemViewType(position) == 2){
                view = LayoutInflater.from(context).inflate(R.layout.item_home_cinema_list_footer,parent,false);
                FooterViewHolder footerViewHolder = new FooterViewHolder(this);
                footerViewHolder.layout = (RelativeLayout) view.findViewById(R.id.id_home_cinema_layout);

                view.setTag(footerViewHolder);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.item_home_cinema_list_normal,parent,false);
                HomeCinemaViewHolder cinemaViewHolder = new HomeCinemaViewHolder(this);
                cinemaViewHolder.layout = (RelativeLayout) view.findViewById(R.id.id_home_cinema_layout);
                cinemaViewHolder.titleLayout = (RelativeLayout) view.findViewById(R.id.id_home_cinema_title_layout);
                cinemaViewHolder.cinemaName = (TextView) view.findViewById(R.id.id_home_cinema_name);
                cinemaViewHolder.meter = (TextView) view.findViewById(R.id.id_home_cinema_meter);
                cinemaViewHolder.roundTime = (TextView) view.findViewById(R.id.id_home_cinema_round_time);
                cinemaViewHolder.roundVersion = (TextView) view.findViewById(R.id.id_home_cinema_round_version);
                cinemaViewHolder.roundPrice = (TextView) view.findViewById(R.id.id_home_cinema_round_price);
                cinemaViewHolder.channelCount = (TextView) view.findViewById(R.id.id_home_cinema_channel_count);
                cinemaViewHolder.buyButton = (Button) view.findViewById(R.id.id_home_cinema_round_buy);
                cinemaViewHolder.channelLayout = (LinearLayout) view.findViewById(R.id.id_home_cinema_channel_layout);

                view.setTag(cinemaViewHolder);
            }
        }
        bindView(position,view);

        return view;
    }

    private void bindView(int position,View view){
        if(getItemViewType(position) == 0){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) view.getTag();
            // A fresh horizontal layout manager and price adapter are created on every header
            // bind, replacing the previous ones, so no round listener carries over.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            headerViewHolder.infoList.setLayoutManager(layoutManager);
            PriceInfoAdapter infoAdapter = new PriceInfoAdapter(context);
            headerViewHolder.infoList.setAdapter(infoAdapter);
            if(cinema != null){
                Film film = (Film) cinema.getFilmList().get(0);
                headerViewHolder.cinemaName.setText(cinema.getCinemaName());
                headerViewHolder.meter.setText(cinema.getCinemaMeter());
                headerViewHolder.infoLayout.setOnClickListener(new FilmClickListener(this,film));
                // rounds must be assigned before any price card can be tapped, since
                // RoundClickListener indexes it with the card's position.
                rounds = film.getRoundList();
                infoAdapter.setRounds(rounds);
                infoAdapter.setOnItemClickListener(new RoundClickListener(this,film));
            }else{
                headerViewHolder.cinemaName.setText("");
                headerViewHolder.meter.setText("");
                infoAdapter.setRounds(new ArrayList());
            }
        }else if(getItemViewType(position) == 2){
            FooterViewHolder footerViewHolder = (FooterViewHolder) view.getTag();
            // The footer reports its raw position, which equals the cinema count plus one, so it
            // cannot collide with the zero-based indexes that cinema rows report.
            footerViewHolder.layout.setOnClickListener(new ItemPositionClickListener(this,position));
        }else{
            HomeCinemaViewHolder cinemaViewHolder = (HomeCinemaViewHolder) view.getTag();
            // This local cinema shadows the header field; position minus one skips the header row,
            // so position 1 reads cinemas.get(0).
            Cinema cinema = (Cinema) cinemas.get(position - 1);
            cinemaViewHolder.cinemaName.setText(cinema.getCinemaName());
            // With distance display on, a distance of exactly "0m" hides the field; with it off
            // the text is only cleared and its visibility is not touched.
            if(AppConfig.showDistance){
                if(cinema.getCinemaMeter().equals("0m")){
                    cinemaViewHolder.meter.setVisibility(View.GONE);
                }else{
                    cinemaViewHolder.meter.setVisibility(View.VISIBLE);
                    cinemaViewHolder.meter.setText(cinema.getCinemaMeter());
                }
            }else{
                cinemaViewHolder.meter.setText("");
            }
            // The row shows the first round of the first film, so both lists must be non-empty or
            // get(0) throws.
            FilmRound round = (FilmRound) ((Film) cinema.getFilmList().get(0)).getRoundList().get(0);
            cinemaViewHolder.roundTime.setText(round.getRoundTime());
            String roundVersion = round.getRoundType();
            // A missing or empty round type falls back to a fixed default hall label.
            if(TextUtils.isEmpty(roundVersion)){
                roundVersion = "普通厅";
            }
            cinemaViewHolder.roundVersion.setText(roundVersion);
            cinemaViewHolder.roundPrice.setText(round.getRoundPrice());
            cinemaViewHolder.channelCount.setText(cinema.getChannelCount());
            cinemaViewHolder.layout.setOnClickListener(new CinemaPositionClickListener(this,position));
            cinemaViewHolder.buyButton.setOnClickListener(new CinemaBuyClickListener(this,cinema));
            // Icons from a recycled row are removed first so channel icons don't pile up across
            // binds.
            cinemaViewHolder.channelLayout.removeAllViews();
            for(Channel channel : (List<Channel>) cinema.getChannelList()){
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each icon is 20dp square with a 5dp gap on its right, converted to pixels for
                // this screen's density.
                p.width = DensityUtils.dpToPx(context,20.0F);
                p.height = p.width;
                p.rightMargin = DensityUtils.dpToPx(context,5.0F);
                imageView.setLayoutParams(p);
                cinemaViewHolder.channelLayout.addView(imageView);
                ImageCache.displayImage(context,channel.getChannelIcon(),imageView,30,30);
            }
            // This replaces the channel count set above with the size of the channel list whose
            // icons were just drawn.
            cinemaViewHolder.channelCount.setText(""+cinema.getChannelList().size());

        }
    }
}
