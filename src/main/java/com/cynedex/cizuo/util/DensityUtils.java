package com.cynedex.cizuo.util;

import android.content.Context;

/**
 * Density-independent pixels to pixels, rounded to the nearest pixel. The three names are one
 * conversion.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
