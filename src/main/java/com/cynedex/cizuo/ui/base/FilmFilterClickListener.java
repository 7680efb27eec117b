/*
 * Opens the film filter screen on a page click, passing the fragment's currently selected film
 * inside an Extras bundle.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
import com.cynedex.cizuo.ui.custom.OnPageClickListener;
import com.cynedex.cizuo.vo.Extras;

class FilmFilterClickListener implements OnPageClickListener {

    final HomeFragment fragment;

    FilmFilterClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(int index) {
        Extras extras = new Extras();
        extras.setFilm(fragment.selectedFilm);
        Bundle bundle = new Bundle();
        // The film travels as a Serializable under the key wpw_extras.
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent();
        // The fragment's activity serves as the launch context, so the fragment must be attached
        // when clicked.
        intent.setClass(fragment.getActivity(), FilmFilterActivity.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
