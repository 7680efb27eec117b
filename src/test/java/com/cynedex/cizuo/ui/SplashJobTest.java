/*
 * Builds SplashActivity under Robolectric with the first-launch preference set each way and checks
 * which pages its ViewPager holds and how it moves on to MainActivity. Each test writes the
 * preference through AppPrefs before the activity is built. A first launch gets two intro pages
 * whose button leads on. Later launches get a single SplashAdFragment page that opens MainActivity
 * on its own after two seconds.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.activity.SplashActivity;
import com.cynedex.cizuo.ui.base.SplashAdFragment;
import com.cynedex.cizuo.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J1: the launcher activity, its intro pages on the first launch and its ad page afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    AppPrefs prefs;

    @Before
    public void setUp() {
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLaunchShowsTwoIntroPagesWhoseButtonOpensMain() {
        prefs.setFirstOpenApp(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        // Lets the page change run on the main looper before the second page's button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        splash.findViewById(R.id.id_splash_two_button).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The button also clears the first-launch flag, so the next launch gets the ad page.
        assertFalse(prefs.isFirstOpenApp());
    }

    @Test
    public void leavingAndComingBackKeepsTheTwoIntroPages() {
        prefs.setFirstOpenApp(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // A stop and restart must leave the pager with the same two pages rather than rebuilding
        // it with a different count.
        controller.pause().stop().restart().resume();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void laterLaunchShowsTheAdPageWhichOpensMainAfterTwoSeconds() {
        prefs.setFirstOpenApp(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(splash.getSupportFragmentManager().getFragments().get(0) instanceof SplashAdFragment);

        // After 1500 ms nothing has started yet. Another 600 ms makes 2100 ms, past the two-second
        // delay, so MainActivity must then be started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
