/*
 * Shows the static first-launch welcome layout frag_splash_one and has no other behaviour.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;

/**
 * 首次欢迎页面
 */
public class SplashOneFragment extends Fragment {
    private Context context;

    /**
     * 静态构造器
     */
    public static SplashOneFragment newInstance() {
        SplashOneFragment fragment = new SplashOneFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView inflates with the context saved here, so inflation relies on onCreate
        // having run while attached. The inflater argument goes unused.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_splash_one, container, false);
        return view;
    }

}
