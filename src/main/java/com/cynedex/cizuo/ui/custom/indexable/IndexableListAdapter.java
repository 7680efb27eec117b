package com.cynedex.cizuo.ui.custom.indexable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cynedex.cizuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City names grouped under one-letter headers ("A", "B", ...), in the order of the list given.
 * Rows are the resource layout, whose root is a TextView; header rows get a grey background. The
 * headers are the sections of the fast-scroll index.
 */
public class IndexableListAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    private int resource;
    private List items;

    public IndexableListAdapter(Context context, int resource, List items) {
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.items = items;
    }

    /**
     * Shows the given list itself, not a copy, so later changes to it show after a notify.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return ((String) items.get(position)).length() == 1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) inflater.inflate(resource, parent, false);
            if (isHeader(position)) {
                view.setBackgroundResource(R.color.gray_background);
            }
        }
        view.setText((String) items.get(position));
        return view;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            if (isHeader(i)) {
                sections.add((String) items.get(i));
            }
        }
        return sections.toArray();
    }

    /**
     * The position of the section's header; past the last section, the end of the list.
     */
    @Override
    public int getPositionForSection(int section) {
        int count = -1;
        for (int i = 0; i < items.size(); i++) {
            if (isHeader(i) && ++count == section) {
                return i;
            }
        }
        return items.size() - 1;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = -1;
        for (int i = 0; i <= position; i++) {
            if (isHeader(i)) {
                section++;
            }
        }
        return Math.max(section, 0);
    }
}
