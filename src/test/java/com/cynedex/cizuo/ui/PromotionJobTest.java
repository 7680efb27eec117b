/*
 * Checks that the promotion H5 page loads in a WebView in two places. One is MainActivity's
 * promotion tab, whose URL carries the stored device id. The other is PromotionActivity, which
 * takes both URL and title from the Extras in its intent. A third test recreates PromotionActivity
 * and counts its fragments.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.activity.PromotionActivity;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Extras;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J13: the promotion tab's H5 page, and PromotionActivity opened with the same Extras. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void promotionTabLoadsThePageWithTheDeviceId() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(200);
        main.findViewById(R.id.id_navigation_promotion_layout).performClick();
        TestSupport.settle(100);
        String deviceId = AppPrefs.getInstance(main).getDeviceId();
        // A non-empty id makes sure the devid parameter really carries a value instead of ending
        // the URL bare.
        assertFalse(deviceId.isEmpty());
        WebView web = (WebView) main.findViewById(R.id.id_webview);
        assertEquals("http://www.movie-tickets.example/h5/active/index?devid=" + deviceId,
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void promotionActivityOpensTheExtrasPageUnderItsTitle() throws Exception {
        Extras extras = new Extras();
        extras.setWebUrl("http://www.movie-tickets.example/h5/active/detail?id=7");
        extras.setWebUrlName("周末特惠");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("wpw_extras", extras);
        // Resolving the intent proves PromotionActivity is declared in the manifest, so other
        // screens can start it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));

        PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        TestSupport.settle(100);
        // The title bar shows webUrlName, and the WebView loads webUrl unchanged.
        assertEquals("周末特惠", ((TextView) page.findViewById(R.id.id_title_text)).getText().toString());
        assertEquals(extras.getWebUrl(), shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedPromotionPageKeepsOneWebPage() throws Exception {
        Extras extras = new Extras();
        extras.setWebUrl("http://www.movie-tickets.example/h5/active/detail?id=7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("wpw_extras", extras);
        ActivityController<PromotionActivity> page = Robolectric.buildActivity(PromotionActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity, and the fragment manager restores its
        // fragment. The activity must not add a second one on top.
        page.recreate();
        TestSupport.settle(100);
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }
}
