/*
 * Filters FilterableListAdapter's items on a background thread and publishes the matches back to
 * it. The first run snapshots the current items as originalItems, and every search runs against
 * that snapshot. An item matches when the lower-cased keyword occurs in one of its pinyin
 * spellings or in its own text. Matches go into a HashSet, so duplicates collapse and result order
 * is not the source order.
 */
package com.cynedex.cizuo.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SearchFilter extends Filter {

    final FilterableListAdapter adapter;

    SearchFilter(final FilterableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();

        // Only the first run copies items; later runs keep this snapshot even after publishResults
        // has replaced items.
        if (adapter.originalItems == null) {
            synchronized (adapter.lock) {
                adapter.originalItems = new ArrayList(adapter.items);
            }
        }

        // An empty or null constraint returns a copy of the full snapshot.
        if (constraint == null || constraint.length() == 0) {
            synchronized (adapter.lock) {
                ArrayList list = new ArrayList(adapter.originalItems);
                result.values = list;
                result.count = list.size();
            }
        } else {
            // Matching is case-insensitive, since keyword, pinyin spellings and item text are all
            // lower-cased.
            String keyword = constraint.toString().toLowerCase();
            ArrayList nameList = adapter.originalItems;

            int count = nameList.size();

            // A set, so an item found through several spellings is counted once.
            Set values = new HashSet(count);
            for (int i = 0; i < count; i++) {
                Object value = nameList.get(i);
                String valueText = value.toString().toLowerCase();

                // Relies on pinyinSets at i belonging to originalItems at i.
                Set set = (Set) adapter.pinyinSets.get(i);
                for (Object entry : set) {
                    String item = entry.toString().toLowerCase();
                    int index = item.indexOf(keyword);
                    if (index != -1) {
                        values.add(value);
                        // Skips only the plain-text check for this spelling; the loop goes on with
                        // the item's other spellings.
                        continue;
                    }
                    index = valueText.indexOf(keyword);
                    if (index != -1) {
                        values.add(value);
                    }
                }

                // Stops scanning once the set reaches maxResults distinct items: with maxResults
                // 10, the loop ends right after the tenth match.
                if (adapter.maxResults > 0) {
                    if (values.size() > adapter.maxResults - 1) {
                        break;
                    }
                }
            }

            // Converts the set to a list whose order follows the HashSet.
            List list = adapter.toList(values);
            result.values = list;
            result.count = list.size();
        }

        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The result list replaces the adapter's items, so getCount and getItem now read the
        // filtered list.
        adapter.items = (List) results.values;
        // With no matches the list is marked invalid instead of just changed.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
