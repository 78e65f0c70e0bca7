/*
 * Shows a privacy consent dialog that the back key and an outside tap cannot close. Its text holds
 * a colored, tappable policy title that opens WebActivity. Agree dismisses and stores the shown
 * flag through CacheSPManager. Disagree dismisses and exits the app through AppManager.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.WebActivity;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.utils.AppManager;
import com.belvitro.wyk.utils.ScreenUtils;

public class PrivateProtocolTipDialog extends Dialog implements View.OnClickListener {

    public PrivateProtocolTipDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }

    private TextView tip;

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_protocol_tip,null);
        setContentView(view);
        Window window = getWindow();
        if(null!=window){
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(),64);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Forces a choice between the two buttons, since neither back nor an outside tap dismisses
        // the dialog.
        setCancelable(false);

        view.findViewById(R.id.dialog_confirmBtn).setOnClickListener(this);
        view.findViewById(R.id.dialog_cancelBtn).setOnClickListener(this);

        tip = view.findViewById(R.id.protocol_tipTv);
        initTip();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if(id == R.id.dialog_cancelBtn){
            // Declining the policy ends the app rather than just closing the dialog.
            AppManager.getInstance().exitApp();
        }else  if(id == R.id.dialog_confirmBtn){
            // Persists the agreement, so the flag stays stored after the app restarts.
            CacheSPManager.getInstance().setPrivateProtocolShow(true);
        }
    }

    /**
     * Builds the spanned text and enables LinkMovementMethod, without which the TextView would not
     * send taps to the ClickableSpan.
     */
    private void initTip(){
        String sourceString = "请你务必审慎阅读、充分理解"+"《个人信息保护及隐私政策》"+"。如你同意,请点击\"同意\"开始接受我们的服务。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sourceString);
        setColorAndClickEvent(sourceString,spannableString, "《个人信息保护及隐私政策》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(getContext(),"https://www.app-site.example/static/privacypolicy.html",getContext().getString(R.string.private_protocal));
            }
        },R.color.color_protocol);
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        tip.setText(spannableString);
    }

    /**
     * Spans the first match of clickString with both the click handler and the color. Example: the
     * title starts at index 13 and is 13 characters long, so the span runs from 13 to 26. If
     * clickString is absent, start is -1 and setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge out of the span.
     */
    public void setColorAndClickEvent(String sourceString, SpannableStringBuilder builder, String clickString, ClickableSpan clickableSpan, int clickColor){
        int start = sourceString.indexOf(clickString);
        int end = start + clickString.length();
        builder.setSpan(clickableSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),clickColor)),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
