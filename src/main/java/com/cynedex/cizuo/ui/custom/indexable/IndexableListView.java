package com.cynedex.cizuo.ui.custom.indexable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * City list; with fast scroll on, its index comes from the adapter's sections
 * (IndexableListAdapter).
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
