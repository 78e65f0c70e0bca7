/*
 * Shows a full-width sheet at the bottom of the screen for one chat, with a report entry and a
 * cancel entry. The constructor stores the context and chat and then builds the window, so a
 * caller only needs to call showDialog afterwards. A tap on either entry first closes the sheet. A
 * report tap then parses the chat id as a number and opens the report screen with that id and the
 * chat name.
 */
package com.belvitro.wyk.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ReportActivity;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.utils.Logs;

public class ChatMoreDialog extends BaseDialog implements View.OnClickListener {


    private TextView mReportTv;
    private TextView mCancelTv;

    private ChatInfo mChatInfo;

    public ChatMoreDialog(Context context, ChatInfo chatInfo) {
        mContext = context;
        mChatInfo = chatInfo;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View contentView = LinearLayout.inflate(mContext, R.layout.buyer_dialog_detail_more, null);
        mDialog.setContentView(contentView);

        Window dialogWindow = mDialog.getWindow();

        // Full width, content height and bottom gravity together make the dialog sit as a sheet
        // along the lower edge instead of a centred box.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);


        mReportTv = contentView.findViewById(R.id.report_tv);
        mCancelTv = contentView.findViewById(R.id.cancel_tv);

        mReportTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismissDialog runs before the null check, so both entries close the sheet even when no
        // chat data was given.
        dismissDialog();
        if (mChatInfo == null) {
            return;
        }
        if (v.getId() == R.id.report_tv) {
            try {
                // A non-numeric id such as "abc" throws NumberFormatException, which is caught
                // below, so no report screen opens and only a log entry is written.
                long pageId = Long.parseLong(mChatInfo.getId());
                ReportActivity.start(mContext, 1, 9, "IM 聊天举报", 1 + "", pageId, mChatInfo.getChatName());
            } catch (Exception e) {
                Logs.e(e);
            }
        }
    }
}
