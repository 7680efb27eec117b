/*
 * Drives the launch path under Robolectric. The splash screen's second button must start
 * MainActivity, and the intent it sends is used to build that activity. Each bottom tab is then
 * clicked in TABS order. After each click the test checks that the clicked tab is selected, that
 * the one before it is not, and that only its own fragment is visible.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * TABS and TAGS are parallel arrays. Entry i of TAGS is the tag of the fragment that tab i
     * shows, so both must keep the same order and length.
     */
    static final int[] TABS = {R.id.id_navigation_settings_layout, R.id.id_navigation_cinema_layout,
            R.id.id_navigation_promotion_layout, R.id.id_navigation_film_layout,
            R.id.id_navigation_home_layout};
    static final String[] TAGS = {"wpw_settings_fragment", "wpw_cinema_fragment",
            "wpw_promotion_fragment", "wpw_film_fragment", "wpw_home_fragment"};

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void launcherReachesMainActivityWhoseFiveTabsSwitch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle(200);
        splash.findViewById(R.id.id_splash_two_button).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from next rather than a fresh intent runs MainActivity with whatever extras the
        // splash screen put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle(300);
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            TestSupport.settle(100);
            assertTrue(main.findViewById(TABS[i]).isSelected());
            // Only tags of tabs clicked so far are looked up, since tab.isVisible() needs a found
            // fragment. For example, at i = 2 the settings and cinema fragments must be hidden and
            // promotion visible.
            for (int j = 0; j <= i; j++) {
                Fragment tab = main.getSupportFragmentManager().findFragmentByTag(TAGS[j]);
                assertEquals(TAGS[j], i == j, tab.isVisible());
            }
            // For i = 0 the && short-circuits, so there is no previous tab to check.
            assertFalse(i > 0 && main.findViewById(TABS[i - 1]).isSelected());
        }
    }
}
