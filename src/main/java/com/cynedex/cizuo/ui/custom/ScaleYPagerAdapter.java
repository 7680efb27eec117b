/*
 * Supplies one ImageView page per film to the ScaleYViewPager. Each page gets the pager's item
 * padding and a placeholder bitmap, and ImageCache is then asked to load the film's image URL into
 * it. The page view itself is returned as the pager's key object, and clicks are reported back
 * through the pager.
 */
package com.cynedex.cizuo.ui.custom;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.vo.Film;

import java.util.List;

public class ScaleYPagerAdapter extends PagerAdapter {
    private List films;
    final ScaleYViewPager pager;

    public ScaleYPagerAdapter(ScaleYViewPager pager, List films){
        this.pager = pager;
        this.films = films;
    }

    @Override
    public int getCount() {
        // The count is read from the film list passed at construction, so that list must not be
        // null.
        return films.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    //销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, so it can be removed directly.
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call builds a fresh ImageView; views are not reused between positions.
        ImageView imageView = new ImageView(pager.context);
        //距离（pager属性）
        imageView.setPadding(pager.itemPaddingLeft, pager.itemPaddingTop, pager.itemPaddingRight, pager.itemPaddingBottom);
        //图片
        imageView.setImageBitmap(BitmapFactory.decodeResource(pager.getResources(), R.mipmap.error));
        Film film = (Film) films.get(position);
        ImageCache.displayImage(pager.context, film.getFilmImageUrl(), imageView, 130, 130);
        // Each page captures its own position, which is reported to the pager's
        // pageClickListener on click.
        imageView.setOnClickListener(new ScaleYItemClickListener(this, position));
        container.addView(imageView);

        return imageView;
    }
}
