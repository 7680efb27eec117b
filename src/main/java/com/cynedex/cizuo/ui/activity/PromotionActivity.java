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
        // This is always null in a new instance, so a fragment is always created here.
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(extras.getWebUrl(),
                    extras.getWebUrlName(), extras.getWebLoadingText(), true, true);
        }

        getSupportFragmentManager().beginTransaction().add(R.id.id_container,
                webFragment, "WEB_PROMOTION").commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webFragment != null) {
            webFragment.onKeyBack(keyCode, event);
        }
        // Every key is consumed, Back included. Only the fragment's onKeyBack decides what
        // happens.
        return true;
    }
}
