/*
 * Hosts five bottom-tab fragments and switches between them by hiding and showing, never
 * replacing. onCreate loads preferences, wires the footer, checks the network and asks for version
 * info. It then creates all five fragments but adds only the home one; each of the others is added
 * to id_container the first time its tab is chosen. currentFragment holds the visible fragment,
 * and switchFragment keeps it in step with each transaction. Back presses open an exit dialog, and
 * every dialog here hands its buttons to a separate listener class that receives this activity.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.network.VersionInfoFetcher;
import com.cynedex.cizuo.ui.base.CinemaFragment;
import com.cynedex.cizuo.ui.base.FilmFragment;
import com.cynedex.cizuo.ui.base.HomeFragment;
import com.cynedex.cizuo.ui.base.SettingsFragment;
import com.cynedex.cizuo.ui.base.WebFragment;
import com.cynedex.cizuo.ui.custom.NavigationBar;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.DeviceInfo;
import com.cynedex.cizuo.vo.DialogText;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Application context, used for preferences, the network check and the upgrade dialog strings.
     */
    Context appContext;

    private RelativeLayout homeLayout, filmLayout, promotionLayout, cinemaLayout, settingsLayout;

    ImageView homeTip, filmTip;

    AppPrefs settings;

    private NavigationBar footerBar;

    private FragmentManager fragmentManager;

    /**
     * The visible fragment; onClick passes it as the one to hide, and switchFragment compares
     * against it and updates it.
     */
    private Fragment currentFragment;

    private HomeFragment homeFragment;

    private FilmFragment filmFragment;

    private WebFragment promotionFragment;

    private CinemaFragment cinemaFragment;

    private SettingsFragment settingsFragment;


    /**
     * Does not call super, so nothing, fragment state included, is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // do nothing
    }


    /**
     * Check network, if network is not available, show a dialog
     */
    private void checkNetwork() {
        // A dialog appears only when offline; when connected nothing happens.
        boolean isNetworkAvailable = DeviceInfo.isNetworkAvailable(appContext);
        if (!isNetworkAvailable) {
            DialogText dialogText = new DialogText();
            dialogText.setTitle(getString(R.string.dialog_title_tip));
            dialogText.setBody(getString(R.string.dialog_body_no_network));
            dialogText.setNegative(getString(R.string.dialog_negative_cancel));
            dialogText.setPositive(getString(R.string.dialog_positive_open));
            // The positive "open" button is handled by NetworkSettingsListener.
            AlertHelper.showDialog(this, dialogText, new NetworkSettingsListener(this));
        }
    }

    /**
     * Builds the upgrade prompt with versionFeature as its body and hands apkUrl to the
     * DownloadStartListener attached to the dialog.
     */
    final void showUpgradeDialog(String versionFeature, String apkUrl) {
        DialogText dialogText = new DialogText();
        dialogText.setTitle(appContext.getString(R.string.dialog_title_upgrade));
        dialogText.setBody(versionFeature);
        dialogText.setNegative(appContext.getString(R.string.dialog_negative_cancel));
        dialogText.setPositive(appContext.getString(R.string.dialog_positive_confirm));
        DownloadStartListener listener = new DownloadStartListener(this, apkUrl);
        AlertHelper.showDialog(this, dialogText, listener);
    }


    /**
     * Initialize footer view
     */
    private void initFooter() {
        footerBar = (NavigationBar) findViewById(R.id.main_footer);
        homeLayout = (RelativeLayout) footerBar.findViewById(R.id.id_navigation_home_layout);
        filmLayout = (RelativeLayout) footerBar.findViewById(R.id.id_navigation_film_layout);
        promotionLayout = (RelativeLayout) footerBar.findViewById(R.id.id_navigation_promotion_layout);
        cinemaLayout = (RelativeLayout) footerBar.findViewById(R.id.id_navigation_cinema_layout);
        settingsLayout = (RelativeLayout) footerBar.findViewById(R.id.id_navigation_settings_layout);
        // Home is marked selected to match the home fragment that onCreate shows first.
        footerBar.selectHome();

        homeTip = (ImageView) findViewById(R.id.id_home_tip);
        // Reads settings, so onCreate must set settings before calling initFooter.
        homeTip.setVisibility(settings.isShowHomeTip() ? View.VISIBLE : View.GONE);
        // filmTip keeps its layout visibility here; onClick shows it on the film tab while
        // isFirstOpenFilmFragment is true.
        filmTip = (ImageView) findViewById(R.id.id_film_tip);
    }

    /**
     * Bind footer listeners
     */
    private void bindFooterListeners() {
        homeLayout.setOnClickListener(this);
        filmLayout.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        cinemaLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);

        // Tapping either tip fades it out.
        homeTip.setOnClickListener(this);
        filmTip.setOnClickListener(this);
    }

    /**
     * check if has new version
     */
    private void checkUpdate() {
        VersionInfoFetcher fetcher = new VersionInfoFetcher(this);
        // The fetched version info goes to VersionUpdateCallback together with this activity.
        fetcher.setCallback(new VersionUpdateCallback(this));
    }

    /**
     * Switch fragment
     *
     * @param from fragment
     * @param to   fragment
     */
    public void switchFragment(Fragment from, Fragment to, String toTag) {
        // A transaction is begun on every call but committed only when to differs from
        // currentFragment, so choosing the current tab does nothing. Example: the first move from
        // home to film hides home and adds film under its tag; a later return to film only hides
        // the other fragment and shows film. Hidden fragments stay added. commitAllowingStateLoss
        // lets the switch commit even after state has been saved.
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (currentFragment != to) {
            currentFragment = to;
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.id_container, to, toTag)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_navigation_home_layout:
                // change app config
                AppConfig.setCurrentTab(AppConfig.TAB_HOME);
                // change menu status
                footerBar.selectHome();
                // change main content area
                switchFragment(currentFragment, homeFragment, "wpw_home_fragment");
                break;
            case R.id.id_navigation_film_layout:
                // change app config
                AppConfig.setCurrentTab(AppConfig.TAB_FILM);

                footerBar.selectFilm();

                switchFragment(currentFragment, filmFragment, "wpw_film_fragment");

                // The tip is shown only while settings.isFirstOpenFilmFragment() is true.
                if (settings.isFirstOpenFilmFragment()) {
                    filmTip.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.id_navigation_promotion_layout:
                // change app config
                AppConfig.setCurrentTab(AppConfig.TAB_PROMOTION);
                footerBar.selectPromotion();
                switchFragment(currentFragment, promotionFragment, "wpw_promotion_fragment");
                break;
            case R.id.id_navigation_cinema_layout:
                // change app config
                AppConfig.setCurrentTab(AppConfig.TAB_CINEMA);
                footerBar.selectCinema();
                switchFragment(currentFragment, cinemaFragment, "wpw_cinema_fragment");
                break;
            case R.id.id_navigation_settings_layout:
                // change app config
                AppConfig.setCurrentTab(AppConfig.TAB_SETTINGS);
                footerBar.selectSettings();
                switchFragment(currentFragment, settingsFragment, "wpw_settings_fragment");
                break;
            case R.id.id_home_tip:
                // Fades the tip from alpha 1 to 0 over 500 ms, with HomeTipHideListener attached
                // to the animator.
                ObjectAnimator outAnimator = ObjectAnimator.ofFloat(homeTip, "alpha", 1f, 0f);
                outAnimator.setDuration(500);
                outAnimator.addListener(new HomeTipHideListener(this));
                outAnimator.start();
                break;
            case R.id.id_film_tip:
                ObjectAnimator filmTipAnimator = ObjectAnimator.ofFloat(filmTip, "alpha", 1f, 0f);
                filmTipAnimator.setDuration(500);
                filmTipAnimator.addListener(new FilmTipHideListener(this));
                filmTipAnimator.start();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appContext = getApplicationContext();
        settings = AppPrefs.getInstance(appContext);

        // initialize
        fragmentManager = getSupportFragmentManager();
        initFooter();
        bindFooterListeners();
        // Both checks run before any fragment exists.
        checkNetwork();
        checkUpdate();

        // initialize fragments
        homeFragment = HomeFragment.newInstance();
        filmFragment = FilmFragment.newInstance();
        // The promotion page URL carries the device id from settings as its devid query value.
        String url = "http://www.movie-tickets.example/h5/active/index?devid=" + settings.getDeviceId();
        promotionFragment = WebFragment.newInstance(url, getString(R.string.promotion_title_text),
                getString(R.string.web_Loading_text), false, false);
        cinemaFragment = CinemaFragment.newInstance();
        settingsFragment = SettingsFragment.newInstance();

        // set default fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only home is added now; the other fragments stay unattached until switchFragment first
        // adds them.
        transaction.add(R.id.id_container, homeFragment, "wpw_home_fragment").commit();
        currentFragment = homeFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and opens the exit dialog; other keys return false without
        // calling super.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // prompt exit the app dialog
            DialogText dialogText = new DialogText();
            dialogText.setTitle(getString(R.string.dialog_title_tip));
            dialogText.setBody(getString(R.string.dialog_body_exit_app));
            dialogText.setNegative(getString(R.string.dialog_negative_cancel));
            dialogText.setPositive(getString(R.string.dialog_positive_confirm));
            AlertHelper.showDialog(this, dialogText, new MainExitListener(this));
            consumed = true;
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
