/*
 * About screen: sets the title, starts a version fetch whose result goes to AboutUsCallback, and
 * offers an email dialog from the email text or the contact row. onCreate must call initViews
 * before initData and bindListeners, because both use the views it finds.
 */
package com.cynedex.cizuo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.network.AboutUsFetcher;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.vo.DialogText;

public class SettingsAboutActivity extends AppCompatActivity implements
        View.OnClickListener {

    private ImageView backButton;

    private TextView titleText;

    private ImageView rightAction;

    /**
     * Nothing in this class sets the version or email text; sendEmail reads emailText.
     */
    TextView versionText;

    TextView emailText;

    private RelativeLayout contactLayout;

    /**
     * 控件初始化
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_title_back);
        titleText = (TextView) findViewById(R.id.id_title_text);
        rightAction = (ImageView) findViewById(R.id.id_title_right_action);
        rightAction.setVisibility(View.INVISIBLE);

        versionText = (TextView) findViewById(R.id.tv_about_us_version);
        emailText = (TextView) findViewById(R.id.tv_about_us_email);
        contactLayout = (RelativeLayout) findViewById(R.id.rl_cantact_us);
    }

    /**
     * Initialize data
     */
    private void initData() {
        titleText.setText("关于我们");
        loadVersion();
    }

    /**
     * Bind listeners
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        emailText.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
    }

    /**
     * Load version information
     */
    private void loadVersion() {
        AboutUsFetcher fetcher = new AboutUsFetcher(this);
        // AboutUsCallback receives the fetch result with this activity.
        fetcher.setCallback(new AboutUsCallback(this));
    }

    /**
     * Ask whether to contact us by email
     */
    private void sendEmail() {
        // No dialog appears while the email text is empty.
        if (!TextUtils.isEmpty(emailText.getText())) {
            DialogText text = new DialogText();
            text.setTitle(getString(R.string.dialog_title_cantact_us));
            // Each literal "email" in the dialog body string is replaced by the shown address.
            text.setBody(getString(R.string.dialog_body_send_email)
                    .replace("email", emailText.getText()));
            text.setNegative(getString(R.string.dialog_negative_cancel));
            text.setPositive(getString(R.string.dialog_positive_confirm));
            AlertHelper.showDialog(this, text, new EmailFeedbackListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_back:
                this.finish();
                break;
            // Tapping the address and tapping the contact row both open the same dialog.
            case R.id.tv_about_us_email:
            case R.id.rl_cantact_us:
                sendEmail();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about);
        initViews();
        initData();
        bindListeners();
    }
}
