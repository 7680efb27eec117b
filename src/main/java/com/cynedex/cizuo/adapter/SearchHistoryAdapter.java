/*
 * Shows search-history keywords in a list with a delete button per row and filters them by word
 * prefix. Unfiltered, items and filteredItems refer to the same list; a filter builds a new
 * filteredItems while items stays whole. Rows bind from filteredItems, and each delete listener
 * holds its row index into that list, so removal must go through removeAt to keep both lists in
 * step.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedex.cizuo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    Context context;
    /**
     * The list rows are drawn from; either the same list as items or a filter result.
     */
    List filteredItems;
    List items;
    private final Object lock = new Object();
    /**
     * Caps filter matches; zero or less means no cap.
     */
    private int maxResults = 10;

    /**
     * @param keywords 初始数据容器
     */
    public SearchHistoryAdapter(Context context, List keywords, int maxResults) {
        this.context = context;
        this.maxResults = maxResults;
        this.items = keywords;
        // Both fields start as the same list, so a change through one shows in the other until
        // filter replaces filteredItems.
        this.filteredItems = keywords;
    }

    /**
     * Clears both lists and refreshes the view.
     */
    public void clear() {
        items.clear();
        filteredItems.clear();
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        // Removes the entry at index from the visible list, then removes that same value from
        // items.
        items.remove(filteredItems.remove(index));
        notifyDataSetChanged();
    }

    public void filter(final CharSequence constraint) {
        // An empty or null constraint shows every keyword again.
        if (constraint == null || constraint.length() == 0) {
            synchronized (lock) {
                // Restores the shared reference rather than a copy.
                filteredItems = items;
            }
        } else {//筛选

            String keyword = constraint.toString().toLowerCase();
            List<String> nameList = items;

            int count = nameList.size();

            List<String> values = new ArrayList<String>(count);
            for (int i = 0; i < count; i++) {
                String value = nameList.get(i);
                String valueText = value.toLowerCase();

                if (valueText.contains(keyword)) {
                    //do nothing
                }
                // A keyword matches on a prefix of the whole entry or of any space-separated word.
                // For example, "wa" matches "star wars" through the word "wars".
                if (valueText.startsWith(keyword)) {
                    values.add(value);
                } else {

                    // Splits on single spaces only, since the entry was already lower-cased.
                    String[] parts = valueText.split(" ");
                    int partCount = parts.length;

                    for (int k = 0; k < partCount; k++) {
                        String part = parts[k];
                        if (part.startsWith(keyword)) {
                            values.add(value);
                            break;
                        }
                    }
                }

                // Stops once maxResults matches are collected: with 10, the scan ends right after
                // the tenth match.
                if (maxResults > 0) {
                    if (values.size() > maxResults - 1) {
                        break;
                    }
                }
            }

            // The new list becomes filteredItems, while items keeps every entry.
            filteredItems = values;
        }

        // Both branches refresh the list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed integer 0 when the list is null.
        return filteredItems == null ? 0 : filteredItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View convertView;
        HistoryViewHolder holder;
        // A new row is inflated and its holder attached as the tag; recycled rows reuse that
        // holder.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_search_history_list, viewGroup, false);
            holder = new HistoryViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_history);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);

            // Holder is stored on the view so recycled rows skip the lookups.
            convertView.setTag(holder);

        } else {
            convertView = view;
            // Recycled rows reuse the holder from the tag.
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // set data to view
        holder.keyword = (String) filteredItems.get(i);
        holder.titleView.setText((CharSequence) filteredItems.get(i));
        // A fresh listener per bind captures this row's current index into filteredItems.
        holder.deleteView.setOnClickListener(new HistoryDeleteListener(this, i));

        return convertView;
    }
}
