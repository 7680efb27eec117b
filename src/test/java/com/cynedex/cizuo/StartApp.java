/*
 * Drives the launched app by hand and keeps only one piece of state, top, the activity it is
 * following. open builds an activity and makes it top; run lets time pass in 100 ms steps and
 * calls open whenever the app starts another activity in its own package; roots gathers top's
 * window and the windows of any dialogs it shows, which find and print then search. Taps therefore
 * always act on whatever screen the app reached after the previous run, and the final picture is
 * taken of top's window only.
 */
package com.cynedex.cizuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host: `mvn -q test -Dtest=StartApp [-Dtaps=id_a,id_b]`. Starts the replacement
 * server, launches the manifest's launcher activity under the manifest's application, runs the main looper
 * with real time passing and follows the app to each activity it starts, taps the views named in -Dtaps in
 * order, prints every screen and writes the last one to target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Replaced on each open; the previous activity is left as it was, not finished.
     */
    private Activity top;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before Robolectric creates the application, so the app's
        // first requests already find it.
        TestSupport.startServer();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        run();
        // Without -Dtaps the split gives one empty name, which the check below skips; names such
        // as " btn " are trimmed.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                // Names are looked up as ids of the app's package; a name that matches no visible
                // view is reported as not on screen.
                View view = find(app.getResources().getIdentifier(name.trim(), "id", app.getPackageName()));
                System.out.println("== tap " + name.trim() + (view == null ? ": not on screen" : ""));
                if (view != null) {
                    view.performClick();
                    // Running again after each tap lets any activity started by the click be
                    // followed before the next tap.
                    run();
                }
            }
        }
        // Only top's own window is drawn, so a dialog showing over it is not in the picture.
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; under mvn that is the project
        // folder, which holds target.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen written to target/start-screen.png");
    }

    private void open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the component named is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out and can be drawn and clicked.
        top = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the app for three seconds, following it to each activity it starts, then prints the screen. */
    private void run() throws Exception {
        // Thirty rounds of 100 ms each make the three seconds; a new activity found in one round
        // is followed in the later rounds.
        for (int i = 0; i < 30; i++) {
            TestSupport.settle(100);
            // The started intent is taken off the queue, so each one is handled only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The outgoing screen is printed before open replaces top.
                print();
                open(next);
            } else if (next != null) {
                // Intents with no component, such as ones handled by other apps, are only
                // reported, not followed.
                System.out.println("== leaves the app: " + next);
            }
        }
        print();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top.getWindow().getDecorView());
        if (top instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) top).getSupportFragmentManager().getFragments();
            // The fragment list may be null, which the empty list stands in for.
            for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    roots.add(dialog.getWindow().getDecorView());
                }
            }
        }
        return roots;
    }

    private View find(int id) {
        List<View> roots = roots();
        // Searching from the last root backwards lets a showing dialog win over a view with the
        // same id in the activity beneath it; isShown also requires every ancestor to be visible.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private void print() {
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) {
            collect(root, texts);
        }
        System.out.println("== screen: " + top.getClass().getSimpleName() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Invisible and gone views are skipped together with every child under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
