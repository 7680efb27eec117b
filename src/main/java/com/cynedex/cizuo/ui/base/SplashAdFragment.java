/*
 * Shows the splash ad layout, then moves on to MainActivity through SplashCountDownTimer once the
 * fragment has stayed resumed for 2000 ms. The timer starts in onResume and is cancelled in
 * onStop, so it can fire only while the fragment is started.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;

/**
 * 欢迎页面广告界面
 */
public class SplashAdFragment extends Fragment {
    private Context context;
    private CountDownTimer countDownTimer;
    /**
     * This is the total countdown in milliseconds. The 1000 ms tick interval is passed separately
     * in onResume, and the ticks do nothing.
     */
    private long splashDuration = 2000;

    /**
     * 静态构造器
     */
    public static SplashAdFragment newInstance() {
        SplashAdFragment fragment = new SplashAdFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_splash_ad_one, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new timer starts on every resume, so the full 2000 ms count restarts after the app
        // returns. One left from a pause without a stop is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SplashCountDownTimer(this, splashDuration, 1000);
        countDownTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling here keeps onFinish from starting MainActivity after the user leaves. Setting
        // the field to null lets onResume skip its own cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
