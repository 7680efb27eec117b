/*
 * Base activity whose onCreate plays the slide_right_in and slide_left_out animators as the
 * transition, so every subclass calling super.onCreate gets it.
 */
package com.cynedex.cizuo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cynedex.cizuo.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.animator.slide_right_in, R.animator.slide_left_out);
    }
}
