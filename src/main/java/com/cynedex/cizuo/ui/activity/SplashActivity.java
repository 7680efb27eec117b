/*
 * Splash screen whose ViewPager pages depend on first launch: two intro pages the first time, one
 * ad page afterwards. onStart fills the page list and onResume builds a FragmentListAdapter over
 * it, which relies on Android calling onStart before onResume.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.FragmentListAdapter;
import com.cynedex.cizuo.ui.base.SplashAdFragment;
import com.cynedex.cizuo.ui.base.SplashOneFragment;
import com.cynedex.cizuo.ui.base.SplashTwoFragment;
import com.cynedex.cizuo.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * APP开屏页面
 */
public class SplashActivity extends AppCompatActivity {

    private Context appContext;

    private ViewPager viewPager; // 页卡内容

    private List fragments;

    private FragmentListAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appContext = getApplicationContext();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter over the same list is set on each resume.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (fragments == null) {
            fragments = new ArrayList();
        }
        if (!fragments.isEmpty()) {
            return; // the pages were added on an earlier start
        }

        if (AppPrefs.getInstance(appContext).isFirstOpenApp()) {
            fragments.add(SplashOneFragment.newInstance());
            fragments.add(SplashTwoFragment.newInstance());
        } else {
            fragments.add(SplashAdFragment.newInstance());
        }
    }
}
