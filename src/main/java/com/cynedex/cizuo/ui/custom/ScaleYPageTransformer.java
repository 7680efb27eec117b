/*
 * Scales and fades ViewPager pages by their distance from the centre. It also offsets each page
 * horizontally by a margin derived from that scale.
 */
package com.cynedex.cizuo.ui.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // A page more than one page away on either side is made fully transparent.
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 1) {
            // Scale falls linearly and stops at 0.75: position 0.1 gives 0.9, and any |position|
            // of 0.25 or more gives 0.75.
            float scaleFactor = Math.max(0.75f, 1 - Math.abs(position));

            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Alpha maps scale 0.75..1 onto 0.7..1, so scale 0.9 gives 0.7 + 0.6 * 0.3 = 0.88.
            page.setAlpha(0.7f + (scaleFactor - 0.75f) / 0.25f * 0.3f);
        } else {
            page.setAlpha(0);
        }
    }
}
