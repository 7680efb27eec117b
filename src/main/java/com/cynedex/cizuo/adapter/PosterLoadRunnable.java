/*
 * Makes a second, one-time attempt at the blurred header background. If the poster is now in the
 * image cache at 130 x 130, it is blurred and set on the header layout. Otherwise nothing happens.
 * It relies on placardHolder having been bound.
 */
package com.cynedex.cizuo.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.util.BitmapUtils;
import com.cynedex.cizuo.vo.Film;

class PosterLoadRunnable implements Runnable {

    final FilmDetailAdapter adapter;

    final Film film;

    PosterLoadRunnable(FilmDetailAdapter adapter, Film film) {
        this.adapter = adapter;
        this.film = film;
    }

    @Override
    public void run() {
        Bitmap cached = ImageCache.getCachedBitmap(adapter.context, film.getFilmImageUrl(), 130, 130);
        if (cached != null) {
            Bitmap blurred = BitmapUtils.blurBitmap(cached, 30, false);
            adapter.placardHolder.placardLayout.setBackgroundDrawable(new BitmapDrawable(blurred));
        }
    }
}
