package com.cynedex.cizuo.util;

import android.content.Context;

/**
 * Density-independent pixels to pixels, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
