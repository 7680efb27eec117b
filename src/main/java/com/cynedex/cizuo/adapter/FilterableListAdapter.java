/*
 * Lists items of any type in a ListView-style adapter, each shown by its toString in a TextView,
 * and filters them through SearchFilter. At construction every item's text is turned into a set of
 * pinyin combinations stored in pinyinSets at the same index. The first filter run copies the
 * items into originalItems. Each result then replaces items, and the lock is shared with the
 * filter for those copies.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cynedex.cizuo.util.PinyinCombinator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterableListAdapter extends BaseAdapter implements Filterable {

    /**
     * Guards the copies that SearchFilter makes of items and originalItems.
     */
    final Object lock = new Object();

    private LayoutInflater inflater;
    List items;
    /**
     * Parallel to the construction-time items: entry i holds the pinyin combinations of item i's
     * text.
     */
    List pinyinSets;
    /**
     * Caps the number of filter matches; zero or less means no cap.
     */
    int maxResults = 10;
    private Context context;
    private int textViewId = 0;
    private int resourceId;
    private SearchFilter filter;

    /**
     * Null until the first filter run, then a snapshot of the unfiltered items that later runs
     * always search.
     */
    ArrayList originalItems;

    public FilterableListAdapter(Context context,
                                 int resourceId,
                                 List items,
                                 int maxResults) {

        // A text view id of 0 means the whole inflated row layout is itself the TextView.
        init(context, resourceId, 0, items);
        pinyinSets = toPinyinSets(items);
        this.maxResults = maxResults;
    }

    private View bindItemView(int position, View view, ViewGroup parent, int resId) {

        View convertView;
        // Inflates only when no recycled view is offered.
        if (view == null) {
            convertView = inflater.inflate(resId, parent, false);
        } else {
            convertView = view;
        }
        TextView text;

        try {
            //  If no custom field is assigned, assume the whole resource is a TextView
            if (textViewId == 0) {
                text = (TextView) convertView;
            } else {
                // Otherwise, find the TextView field within the layout
                text = (TextView) convertView.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        Object item = getItem(position);
        // Any item type works, since its toString is what is shown.
        text.setText(item.toString());

        return convertView;
    }

    /**
     * pinyin version
     */
    private List toPinyinSets(List objects) {
        List items = new ArrayList();
        PinyinCombinator combinator = new PinyinCombinator();

        for (int i = 0; i < objects.size(); i++) {
            String item = objects.get(i).toString();
            // For each item's text the combinator yields a set of pinyin spellings; SearchFilter
            // matches keywords against these.
            Set<String> displayed = combinator.pinyinCombinations(item);
            items.add(displayed);
        }
        return items;
    }

    private void init(Context context, int resource, int textViewResourceId, List objects) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resourceId = resource;
        // Kept by reference; SearchFilter later replaces it with its result lists.
        this.items = objects;
        this.textViewId = textViewResourceId;
    }

    public List toList(Set set) {
        return new ArrayList(set);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every call.
        if (filter == null) {
            filter = new SearchFilter(this);
        }
        return filter;
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // The id is simply the position, so ids shift whenever the filtered list changes.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindItemView(i, view, viewGroup, this.resourceId);
    }
}
