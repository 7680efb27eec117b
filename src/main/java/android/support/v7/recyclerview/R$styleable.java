package android.support.v7.recyclerview;

public final class R$styleable {
    /**
     * Each RecyclerView_* constant below is a position in this array; reordering entries requires
     * renumbering them, e.g. spanCount at 2.
     */
    public static final int[] RecyclerView = {android.R.attr.orientation,
        R$attr.layoutManager, R$attr.spanCount, R$attr.reverseLayout, R$attr.stackFromEnd};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
}
