/*
 * Lists search results under a header row that shows how many results there are. Position 0 is
 * always the label, so item i of the list sits at position i + 1 and the count is one more than
 * the list size. Clicks on result rows go through SearchResultClickListener to the
 * ItemClickCallback, when one was set before binding.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.Search;

import java.util.List;

/**
 * The list is kept by reference; clear empties it in place, while updateItems swaps in another
 * list.
 */
public class SearchResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private List items;

    public SearchResultAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    ItemClickCallback itemClickListener;

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the label, so an empty list still shows one row reading zero results.
        return items.size() + 1;
    }

    final int TYPE_LABEL = 0;
    final int TYPE_RESULT_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the label; every other position is a result.
        return position == 0 ? TYPE_LABEL : TYPE_RESULT_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_LABEL) {
            SearchResultLabelHolder viewHolder = (SearchResultLabelHolder) holder;
            // The label text reads "共搜到", then the result count, then "个结果".
            viewHolder.countView.setText("共搜到" + items.size() + "个结果");
        }

        if (viewType == TYPE_RESULT_ITEM) {
            SearchResultHolder viewHolder = (SearchResultHolder) holder;
            // Position 1 maps to items index 0, since the label takes position 0.
            Search item = (Search) items.get(position - 1);

            viewHolder.nameView.setText(item.getName());
            viewHolder.descView.setText(item.getMsg());

            // A row bound before a callback is set gets no click listener until it is bound again.
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new SearchResultClickListener(this, viewHolder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // The view type is the value from getItemViewType; any other value leaves holder null.
        switch (i) {
            case TYPE_LABEL:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_result_label, viewGroup, false);
                holder = new SearchResultLabelHolder(this, view);
                break;
            case TYPE_RESULT_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_result, viewGroup, false);
                holder = new SearchResultHolder(this, view);
                break;
        }

        return holder;
    }
}
