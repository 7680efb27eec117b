/*
 * Runs the settings screen: a push toggle stored in AppPrefs, the image cache size with a clear
 * action, a version check and a link to the about page. onCreateView finds the views, registers
 * this fragment as the click and slide listener, and fills the screen through refreshState.
 * refreshState runs again whenever the fragment is shown after being hidden. A version check goes
 * through VersionInfoFetcher to SettingsVersionCallback, which calls back into showUpdateDialog or
 * showKeepVersionDialog. Confirming the update dialog starts DownloadService through
 * DownloadConfirmListener.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.network.VersionInfoFetcher;
import com.cynedex.cizuo.ui.activity.SettingsAboutActivity;
import com.cynedex.cizuo.ui.custom.SlideSwitchButton;
import com.cynedex.cizuo.ui.custom.SwitchStateListener;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.DialogText;

/**
 * 设置页面
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, SwitchStateListener {
    private ImageView titleAction, titleBack;
    private TextView titleText, cacheSizeText;
    private SlideSwitchButton pushSwitch;
    private RelativeLayout clearCacheItem, versionUpdateItem, aboutUsItem;

    /**
     * 初始化视图组件
     */
    private void initViews(View view) {
        titleBack = (ImageView) view.findViewById(R.id.id_title_back);
        titleText = (TextView) view.findViewById(R.id.id_title_text);
        titleAction = (ImageView) view.findViewById(R.id.id_title_right_action);
        pushSwitch = (SlideSwitchButton) view.findViewById(R.id.ssb_settings_push);
        clearCacheItem = (RelativeLayout) view.findViewById(R.id.rl_settings_other_clear_cache);
        versionUpdateItem = (RelativeLayout) view.findViewById(R.id.rl_settings_other_version_update);
        aboutUsItem = (RelativeLayout) view.findViewById(R.id.rl_settings_other_about_us);
        cacheSizeText = (TextView) view.findViewById(R.id.iv_settings_other_clear_cache_size);
    }

    /**
     * 显示升级提示框
     */
    void showUpdateDialog(String dialogMessage, String cacheUrl) {
        // This method is package-private so SettingsVersionCallback can call it. cacheUrl is only
        // handed to DownloadConfirmListener and is used only if the user confirms.
        DialogText dialogText = new DialogText();
        dialogText.setTitle(getActivity().getString(R.string.dialog_title_upgrade));
        dialogText.setBody(dialogMessage);
        dialogText.setNegative(getActivity().getString(R.string.dialog_negative_cancel));
        dialogText.setPositive(getActivity().getString(R.string.dialog_positive_confirm));
        AlertHelper.showDialog(getActivity(), dialogText, new DownloadConfirmListener(this, cacheUrl));
    }

    /**
     * 静态构造器
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConfig.init(AppConfig.ENVIRONMENT);
    }

    /**
     * bindListeners and refreshState both need the views that initViews finds, so the three calls
     * must stay in this order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 加载视图
        View view = inflater.inflate(R.layout.frag_settings, container, false);
        // 初始化视图组件
        initViews(view);
        // 组件监听器
        bindListeners();
        // 刷新状态
        refreshState();

        return view;
    }

    /**
     * 刷新页面状态
     */
    private void refreshState() {
        // INVISIBLE keeps the space of the back and action icons in the title bar, unlike GONE.
        titleBack.setVisibility(View.INVISIBLE);
        titleText.setText("设置");
        titleAction.setVisibility(View.INVISIBLE);

        // The switch mirrors the stored flag on every refresh, so a change saved elsewhere appears
        // when the screen is shown again.
        if (AppPrefs.getInstance(getActivity()).isPushEnabled()) {
            pushSwitch.setState(true);
        } else {
            pushSwitch.setState(false);
        }

        // The size is divided by 1024 twice with integer division, which truncates: 3,500,000
        // gives 3, and anything below 1,048,576 shows "0MB".
        long cacheMBSize = ImageCache.getCacheSize(getActivity()) / 1024 / 1024;
        String cacheMBSizeStr = String.valueOf(cacheMBSize) + "MB";
        cacheSizeText.setText(cacheMBSizeStr);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide and show keep their view and skip onCreateView, so this is
        // where the push state and cache size are brought up to date.
        if (!hidden) {
            // isHidden()为false，则该fragment已显示
            refreshState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // This fragment is the switch's SwitchStateListener, so sliding the switch calls onOpen or
        // onClose below.
        pushSwitch.setSlideListener(this);
        clearCacheItem.setOnClickListener(this);
        versionUpdateItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        cacheSizeText.setOnClickListener(this);
    }

    /**
     * 检查版本信息
     */
    private void checkVersion() {
        // The fetcher is not kept in a field. The answer arrives through SettingsVersionCallback,
        // and a failed fetch shows nothing because that callback's onFailure is empty.
        new VersionInfoFetcher(getActivity()).setCallback(new SettingsVersionCallback(this));
    }

    /**
     * 显示保持版本对话框
     */
    final void showKeepVersionDialog() {
        // This runs from SettingsVersionCallback when the server's version string is "Same".
        DialogText dialogText = new DialogText();
        dialogText.setTitle(getActivity().getString(R.string.dialog_title_keep));
        dialogText.setBody(getActivity().getString(R.string.dialog_body_keep_version));
        dialogText.setNegative(getActivity().getString(R.string.dialog_negative_cancel));
        dialogText.setPositive(getActivity().getString(R.string.dialog_positive_confirm));
        AlertHelper.showDialog(getActivity(), dialogText, new KeepVersionConfirmListener(this));
    }

    @Override
    public void onOpen() {
        // Each slide writes the push flag straight to AppPrefs, and refreshState reads it back to
        // set the switch.
        LogHelper.log(SettingsFragment.class, "open()");
        // 开启推送
        AppPrefs.getInstance(getActivity()).setPushEnabled(true);
    }

    @Override
    public void onClose() {
        LogHelper.log(SettingsFragment.class, "close()");
        // 关闭推送
        AppPrefs.getInstance(getActivity()).setPushEnabled(false);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_settings_other_clear_cache:
                LogHelper.log(SettingsFragment.class, "clear_cache");
                // The displayed size changes only when clearCache returns true, so after a failed
                // clear the old figure stays. On success the size is measured again from the cache
                // rather than set to 0MB.
                boolean isClear = ImageCache.clearCache(getActivity());
                if (isClear) {
                    long cacheMBSize = ImageCache.getCacheSize(getActivity()) / 1024 / 1024;
                    String cacheMBSizeStr = String.valueOf(cacheMBSize) + "MB";
                    cacheSizeText.setText(cacheMBSizeStr);
                }
                break;

            case R.id.rl_settings_other_version_update:
                checkVersion();
                break;

            case R.id.rl_settings_other_about_us:
                // The about page is started from the host activity and does not replace this
                // fragment.
                Intent aboutUsIntent = new Intent();
                aboutUsIntent.setClass(getActivity(), SettingsAboutActivity.class);
                getActivity().startActivity(aboutUsIntent);
                break;

            default:
                break;
        }
    }

}
