/*
 * A countdown for SplashAdFragment that ignores ticks and, when time runs out, opens MainActivity
 * and finishes the splash activity.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;
import android.os.CountDownTimer;

import com.cynedex.cizuo.ui.activity.MainActivity;

class SplashCountDownTimer extends CountDownTimer {

    final SplashAdFragment owner;

    SplashCountDownTimer(SplashAdFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), MainActivity.class);
        owner.startActivity(intent);
        // Finishing the host removes the splash from the back stack, so pressing back in
        // MainActivity does not return to it.
        owner.getActivity().finish();
    }

}
