/*
 * Pages through a fixed list of fragments in a ViewPager; FragmentStatePagerAdapter may drop and
 * later rebuild page state by calling getItem with that page index again.
 */
package com.cynedex.cizuo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment集合viewPager适配器
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List fragments;

    public FragmentListAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Elements must be Fragment instances, or this cast fails.
        return (Fragment) fragments.get(position);
    }
}
