package android.support.v7.recyclerview;

/**
 * Attribute IDs used by R$styleable.RecyclerView, where spanCount precedes reverseLayout.
 */
public final class R$attr {
    public static final int layoutManager = 0x7f010047; 
    public static final int reverseLayout = 0x7f010049; 
    public static final int spanCount = 0x7f010048; 
    public static final int stackFromEnd = 0x7f01004a; 
}
