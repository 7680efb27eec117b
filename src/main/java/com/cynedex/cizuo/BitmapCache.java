/*
 * Bounds the bitmap cache by bytes rather than entry count, and recycles bitmaps pushed out by
 * that bound.
 */
package com.cynedex.cizuo;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {

    final WPApplication app;

    BitmapCache(WPApplication app, int size) {
        super(size);
        this.app = app;
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // A bitmap of 100 rows with 400 bytes per row counts as 40000 toward the byte limit given
        // to the constructor.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    protected void recycleEvicted(boolean evicted, String key, Bitmap oldValue,
            Bitmap newValue) {

        synchronized (this) {
            // Only evictions recycle; bitmaps replaced or removed explicitly are left to whoever
            // still holds them.
            if (evicted) {
                oldValue.recycle();
            }
        }
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
            Bitmap newValue) {
        recycleEvicted(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }
}
