/*
 * Builds the consent prompt from five string resources and turns the second and fourth pieces into
 * colored, tappable spans. Each span opens WebActivity with a fixed page and that piece as its
 * title. agree and refuse take a View, the click-handler signature. agree passes false to
 * CacheSPManager's first-open setting and starts BuyerMainActivity without finishing this screen,
 * while refuse hands over to AppManager's exitApp.
 */
package com.belvitro.wyk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.utils.AppManager;

public class AuthorityActivity extends BaseActivity {

    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_authority);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.auth_tv);
        initTip();
    }

    public void agree(View v){
        CacheSPManager.getInstance().isFirstOpen(false);
        Intent intent;
        intent = new Intent(AuthorityActivity.this, BuyerMainActivity.class);
        startActivity(intent);
    }

    public void refuse(View v){
        AppManager.getInstance().exitApp();
    }

    private void initTip(){
        final String tip1=getString(R.string.auth_tip_1);
        final String tip2=getString(R.string.auth_tip_2);
        final String tip3=getString(R.string.auth_tip_3);
        final String tip4=getString(R.string.auth_tip_4);
        final String tip5=getString(R.string.auth_tip_5);
        // The spans are placed by searching this joined text, so tip2 and tip4 are always found in
        // it. If either piece also occurred inside an earlier piece, that earlier spot would be
        // marked instead.
        final String text=tip1+tip2+tip3+tip4+tip5;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpanServicePro = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://www.company.example/static/serviceprotocol.html";
                WebActivity.start(AuthorityActivity.this, url, tip2);
            }
        };
        setColorAndClickEvent(text, builder, tip2, clickableSpanServicePro, R.color.color_protocol);

        ClickableSpan clickableSpanUserPro = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://www.company.example/static/privacypolicy.html";
                WebActivity.start(AuthorityActivity.this, url, tip4);
            }
        };
        setColorAndClickEvent(text, builder, tip4, clickableSpanUserPro, R.color.color_protocol);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // pieces would only show as colored text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);

    }

    /**
     * Marks the first occurrence of keyWord with both the click span and a color span. Example:
     * tip1 "Read " and keyWord "Terms" give start 5 and end 10. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge outside both spans.
     */
    public void setColorAndClickEvent(String text, SpannableStringBuilder ssb, String keyWord, ClickableSpan clickableSpan, int resourceId){
        int start = text.indexOf(keyWord);
        int end = start + keyWord.length();
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ContextCompat.getColor turns the color resource id into a packed color value for the
        // span.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this,resourceId));
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
