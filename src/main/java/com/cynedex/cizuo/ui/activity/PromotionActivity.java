package com.cynedex.cizuo.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.base.WebFragment;
import com.cynedex.cizuo.vo.Extras;

/**
 * Shows the web page named in the "wpw_extras" extras inside a WebFragment.
 */
public class PromotionActivity extends BaseActivity {

    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Extras extras = (Extras) getIntent().getExtras().getSerializable("wpw_extras");
        // A recreated activity gets back its restored fragment and adds no second one.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentByTag("WEB_PROMOTION");
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(extras.getWebUrl(),
                    extras.getWebUrlName(), extras.getWebLoadingText(), true, true);
            getSupportFragmentManager().beginTransaction().add(R.id.id_container,
                    webFragment, "WEB_PROMOTION").commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webFragment != null) {
            webFragment.onKeyBack(keyCode, event);
        }
        // Back is consumed, and only the fragment's onKeyBack decides what happens. Other keys,
        // volume among them, keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
