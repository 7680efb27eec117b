/*
 * Holds the title and delete views of one search-history row plus its keyword;
 * SearchHistoryAdapter stores it as the row view's tag for reuse.
 */
package com.cynedex.cizuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewHolder {
    TextView titleView;
    ImageView deleteView;
    public String keyword;
    /**
     * Adapter that created this holder.
     */
    final SearchHistoryAdapter owner;

    public HistoryViewHolder(final SearchHistoryAdapter adapter) {
        this.owner = adapter;
    }
}
