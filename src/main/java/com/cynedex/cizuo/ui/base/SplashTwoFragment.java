/*
 * The second first-launch welcome page animates the logo and a start button into view each time
 * the page becomes visible. A tap on the button clears the first-open flag in AppPrefs, opens
 * MainActivity and finishes the host activity. playEntranceAnimation animates logoView and
 * buttonView, which are only set once onCreateView has run.
 */
package com.cynedex.cizuo.ui.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.util.AppPrefs;

/**
 * 首次欢迎页面
 */
public class SplashTwoFragment extends Fragment implements View.OnClickListener {
    private Context context;

    private ImageView logoView, buttonView;

    /**
     * 静态构造器
     */
    public static SplashTwoFragment newInstance() {
        SplashTwoFragment fragment = new SplashTwoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context from onCreate is used for inflation in onCreateView and for AppPrefs in
        // onClick.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_splash_two, container, false);
        initViews(view);

        return view;
    }

    /**
     * 初始化视图组件
     */
    private void initViews(View view) {
        logoView = (ImageView) view.findViewById(R.id.id_splash_two_logo);
        buttonView = (ImageView) view.findViewById(R.id.id_splash_two_button);

        buttonView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The host calls this with true when the page becomes the one the user sees. Each such call
     * replays the animation, and a false call does nothing beyond the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 用户当前可见
        if (isVisibleToUser) {
            // 播放动画
            playEntranceAnimation();
        }
    }

    /**
     * 播放动画
     */
    private void playEntranceAnimation() {
        // Every animator starts from 0, so both views snap to zero scale and full transparency
        // before growing to full size and opacity. A replay always starts from nothing.
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(logoView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(logoView, "scaleY", 0.0f, 1.0f);
        ObjectAnimator logoAlpha = ObjectAnimator.ofFloat(logoView, "alpha", 0.0f, 1.0f);

        ObjectAnimator buttonScaleX = ObjectAnimator.ofFloat(buttonView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator buttonScaleY = ObjectAnimator.ofFloat(buttonView, "scaleY", 0.0f, 1.0f);
        ObjectAnimator buttonAlpha = ObjectAnimator.ofFloat(buttonView, "alpha", 0.0f, 1.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                logoScaleX,
                logoScaleY,
                logoAlpha,
                buttonScaleX,
                buttonScaleY,
                buttonAlpha
        );
        // All six animators run together for 500 ms, because setDuration on the set overrides each
        // child's own duration.
        animSet.setDuration(500);
        animSet.start();
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 点击事件
     * R.id.id_splash_two_button：点击跳转首页
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_splash_two_button:
                // The first-open flag is cleared before MainActivity opens. Finishing the host
                // keeps the back key from returning to the welcome pages.
                AppPrefs.getInstance(context).setFirstOpenApp(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
