/*
 * Fetches the film's poster through ImageCache.getCachedBitmap, blurs it with
 * BitmapUtils.blurBitmap, and sets the result as HomeFragment's home background; nothing changes
 * when no bitmap is found.
 */
package com.cynedex.cizuo.ui.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.util.BitmapUtils;
import com.cynedex.cizuo.vo.Film;

class PosterBlurTask implements Runnable {

    final HomeFragment fragment;
    final Film film;

    PosterBlurTask(HomeFragment fragment, Film film) {
        this.fragment = fragment;
        this.film = film;
    }

    @Override
    public void run() {
        Bitmap origin = ImageCache.getCachedBitmap(fragment.context, film
                .getFilmImageUrl(), 130, 130);
        if (origin != null) {
            Bitmap newBitmap = BitmapUtils
                    .blurBitmap(origin, 30, false);
            // This changes a view, so run must be executed on the UI thread.
            fragment.homeBackground.setBackgroundDrawable(new BitmapDrawable(newBitmap));
        }
    }
}
