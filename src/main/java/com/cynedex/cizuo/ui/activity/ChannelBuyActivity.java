/*
 * Shows a WebFragment built from the Extras under "wpw_extras", placing it in id_container with
 * the tag "WEB_CHANNEL_BUY", and hands every key press to that fragment.
 */
package com.cynedex.cizuo.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.base.WebFragment;
import com.cynedex.cizuo.vo.Extras;

public class ChannelBuyActivity extends BaseActivity {

    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry an Extras under "wpw_extras"; it supplies the fragment's
        // URL, URL name and loading text.
        Extras extras = (Extras)bundle.getSerializable("wpw_extras");

        if (webFragment == null) {
            webFragment = WebFragment.newInstance(
                    extras.getWebUrl(),
                    extras.getWebUrlName(),
                    extras.getWebLoadingText(),
                    true, true);
        }

        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_container, webFragment, "WEB_CHANNEL_BUY")
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (webFragment != null) {
            webFragment.onKeyBack(keyCode, event);
        }

        // Returns true for every key, so the activity consumes all presses, Back included; this
        // activity itself never finishes, and leaving the page rests on WebFragment.onKeyBack.
        return true;
    }
}
