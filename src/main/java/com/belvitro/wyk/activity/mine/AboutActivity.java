/*
 * Shows the about screen: the version label, a recoloured title bar, and tap handlers that open
 * web pages, link to the app market to rate the app, or start an update check. onCreate runs
 * initView before bindData because bindData writes into the version TextView that initView looks
 * up.
 */
package com.belvitro.wyk.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.WebActivity;
import com.belvitro.wyk.update.ApkUpdateUtils;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.SystemUtils;

public class AboutActivity extends BaseActivity {
    private TextView mVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_about);
        initView();
        bindData();
    }

    public void initView() {
        // Recolours the title bar that BaseActivity supplies: a transparent bar, a white flag
        // strip, and a white back icon and title.
        findViewById(R.id.title_bar_ll).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.title_flag).setBackgroundColor(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.back_iv)).setImageResource(R.mipmap.icon_white_left);
        ((TextView) findViewById(R.id.titleTv)).setTextColor(getResources().getColor(R.color.white));
        setTitleTv(R.string.about_wyk);
        mVersionTv = (TextView) findViewById(R.id.version_tv);
    }

    public void bindData() {
        // The label is the version-colon string with the version name from SystemUtils appended
        // directly after it.
        mVersionTv.setText(getString(R.string.version_colon) + SystemUtils.getAppVersionName(this));
    }

    public void onIntroductionPage(View view) {
        toast(R.string.coming_online_soon);
    }

    public void onCheckNewVersion(View view) {
        ApkUpdateUtils.checkUpdate(this, true);
    }

    public void onToScore(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getApplication().getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            toast(R.string.market_not_install_unable_to_score);
            Logs.e(e);
        }
    }

    /**
     * Each legal page opens in WebActivity with a fixed address and a localised title.
     */
    public void onUserAgreement(View view) {
        WebActivity.start(this, "https://www.sample-platform.example/static/serviceprotocol.html", getString(R.string.platform_agreement));
    }

    public void onPrivacyPolicy(View view) {
        WebActivity.start(this, "https://www.sample-platform.example/static/privacypolicy.html", getString(R.string.privacy_policy));
    }

    public void onChildrenProtectionRules(View view) {
        WebActivity.start(this, "https://www.sample-platform.example/static/children.html", getString(R.string.children_personal_information_protection_rules));
    }
}
