package com.cynedex.cizuo.ui.base;

/**
 * Callback for a tapped search-history row, receiving its position and keyword.
 */
public interface HistoryClickListener {
    void onHistoryClick(int position, String keyword);
}
