/*
 * Loads a web page in an embedded WebView, with an optional title bar and a loading overlay.
 * newInstance packs the URL, title, loading text and two header flags into Extras under
 * "wpw_extras". onCreate unpacks them and fills in a default title and loading text, and initViews
 * sets up the header, the WebView settings and the two clients. WebChromeClientImpl and
 * WebPageClient reach back into the package-private progressBar and webLoadingLayout to show or
 * hide them. The page loads on every resume and whenever the fragment is shown after being hidden.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.vo.Extras;

/**
 * 用于加载Web页面
 */
public class WebFragment extends BaseFragment implements View.OnClickListener {

    private Context context;
    private Extras extras;
    private String webUrl;
    private String webUrlName;
    private String webLoadingText;
    private boolean showHeader;
    private boolean showBackButton;

    /**
     * Package-private so WebChromeClientImpl and WebPageClient can show and hide it.
     */
    ProgressBar progressBar;
    private RelativeLayout headerLayout;
    private ImageView backButton, rightAction;
    private TextView titleText, loadingText;

    /**
     * Package-private for WebChromeClientImpl, which hides it at 100% progress; nothing in this
     * fragment shows it again.
     */
    RelativeLayout webLoadingLayout;
    private WebView webView;

    /**
     * 静态构造器
     */
    public static WebFragment newInstance(String url, String actionName, String loadingText, boolean showHeader, boolean showBackButton) {
        WebFragment fragment = new WebFragment();

        Extras extras = new Extras();
        extras.setWebUrl(url);
        extras.setWebUrlName(actionName);
        extras.setWebLoadingText(loadingText);
        extras.setShowHeader(showHeader);
        extras.setShowBackButton(showBackButton);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        // 获取参数
        extras = (Extras) getArguments().getSerializable("wpw_extras");
        // extras is null if the arguments lack "wpw_extras", and the reads here then throw
        // NullPointerException, so the fragment has to be built through newInstance.
        webUrl = extras.getWebUrl();
        webUrlName = extras.getWebUrlName();
        webLoadingText = extras.getWebLoadingText();
        showHeader = extras.isShowHeader();
        showBackButton = extras.isShowBackButton();

        try {
            // An empty URL only prints a stack trace. onCreate carries on, and the empty URL is
            // still passed to loadUrl later.
            if (TextUtils.isEmpty(webUrl)) {
                throw new Exception("mWebUrl is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null title or loading text falls back to a fixed default, so neither the
        // header nor the overlay shows blank text.
        if (TextUtils.isEmpty(webUrlName)) {
            webUrlName = "活动";
        }

        if (TextUtils.isEmpty(webLoadingText)) {
            webLoadingText = "正在加载";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_web, container, false);

        // 初始化视图组件
        initViews(view);

        return view;
    }

    /**
     * 初始化视图组件
     */
    private void initViews(View view) {
        headerLayout = (RelativeLayout) view.findViewById(R.id.id_header);
        // With no header, backButton, titleText and rightAction stay null, so any code that
        // touches them has to check showHeader first, as onResume does.
        if (!showHeader) {
            headerLayout.setVisibility(View.GONE);
        } else {
            backButton = (ImageView) view.findViewById(R.id.id_title_back);
            titleText = (TextView) view.findViewById(R.id.id_title_text);

            // A hidden back button also gets no click listener, so onClick only sees its id when
            // the button is shown.
            if (!showBackButton) {
                backButton.setVisibility(View.GONE);
            }

            if (showBackButton) {
                backButton.setOnClickListener(this);
            }

            rightAction = (ImageView) view.findViewById(R.id.id_title_right_action);
            rightAction.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar)view.findViewById(R.id.id_web_progress);

        webLoadingLayout = (RelativeLayout) view.findViewById(R.id.id_web_loading_layout);
        loadingText = (TextView) view.findViewById(R.id.id_loading_text);

        webView = (WebView)view.findViewById(R.id.id_webview);
        // JavaScript and DOM storage are turned on so script-driven pages run. The chrome client
        // reports progress and the page client handles link clicks.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A link or script that opens a new window loads its page in this WebView, which makes no
        // windows of its own. Form data and passwords are not saved by this WebView.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setWebViewClient(new WebPageClient(this));
    }

    /**
     * 结束当前Activity
     */
    private void finishActivity() {
        // Both the title back button and onKeyBack end the host activity outright instead of
        // stepping back through the WebView's history.
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment after a hide reloads webUrl, which discards any navigation made
        // inside the WebView.
        if (!hidden) {
            // isHidden()为false，则该fragment已显示
            webView.loadUrl(webUrl);
        }
    }

    /**
     * 处理回退按钮事件
     */
    public void onKeyBack(int keyCode, KeyEvent event) {
        // The host activity has to forward key events here. Only the back key is handled, and it
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (showHeader) {
            titleText.setText(webUrlName);
        }
        loadingText.setText(webLoadingText);
        // Each resume loads webUrl again from the start, so returning to the screen resets the
        // page.
        webView.loadUrl(webUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_back:
                finishActivity();
                break;

            default:
                break;
        }
    }

}
