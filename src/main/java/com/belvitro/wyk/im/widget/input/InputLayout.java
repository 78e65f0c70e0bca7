/*
 * A horizontal chat input bar inflated from im_input_layout. The send button turns the typed text
 * into a text message, hands it to the MessageHandler and then clears the field. The image and
 * more buttons appear only while a non-null listener is set for them. updateInputText inserts
 * picked names at the cursor. Sending does nothing until setMessageHandler has been called.
 */
package com.belvitro.wyk.im.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.utils.MessageInfoUtil;

/**
 * 输入栏：文本框、发送按钮，以及选图片和打开"更多"面板的按钮（设置了点击监听时才显示）
 */
public class InputLayout extends LinearLayout {

    private EditText mInputEt;
    private TextView mSendTv;
    private TextView mImageTv;
    private TextView mMoreTv;

    private MessageHandler mMessageHandler;
    private onStartActivityListener mStartActivityListener;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this bar as the root attaches the layout's children to it, so the
        // findViewById calls below find them here.
        inflate(context, R.layout.im_input_layout, this);
        mInputEt = findViewById(R.id.chat_message_input);
        mSendTv = findViewById(R.id.send_btn);
        mImageTv = findViewById(R.id.image_btn);
        mMoreTv = findViewById(R.id.more_btn);

        mSendTv.setOnClickListener(v -> sendText());
        // Both optional buttons start hidden, and their setters below show them when given a
        // listener.
        mImageTv.setVisibility(GONE);
        mMoreTv.setVisibility(GONE);
    }

    private void sendText() {
        // The untrimmed text is sent, so leading and trailing spaces stay in the message. With no
        // handler set, the method returns before clearing, so the text stays in the field.
        String text = mInputEt.getText().toString();
        // 全是空白的内容不发送
        if (TextUtils.isEmpty(text.trim()) || mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        mInputEt.setText("");
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    /**
     * "图片"按钮的点击；null 时隐藏按钮
     */
    public void setOnImageClickListener(View.OnClickListener listener) {
        mImageTv.setOnClickListener(listener);
        mImageTv.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * "更多"按钮的点击；null 时隐藏按钮
     */
    public void setOnMoreClickListener(View.OnClickListener listener) {
        mMoreTv.setOnClickListener(listener);
        mMoreTv.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * 群聊的 @成员 和直播入口用的监听；只有单聊，所以保存起来但不会触发
     */
    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    /**
     * 在光标处插入选中的名称（@成员 选择的结果）
     *
     * @param names 名称
     * @param ids   对应的用户 id；单聊消息不带 @ 信息，所以不使用
     */
    public void updateInputText(String names, String ids) {
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // getSelectionStart is -1 when the field has no cursor, so it is clamped to 0 and the
        // names go at the front. A trailing space is added, so "Tom" is inserted as "Tom " and the
        // next word stays separate.
        int start = Math.max(mInputEt.getSelectionStart(), 0);
        mInputEt.getText().insert(start, names + " ");
    }

    /**
     * 发送输入栏中编辑好的消息
     */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface onStartActivityListener {
        boolean handleStartGroupLiveActivity();

        void onStartGroupMemberSelectActivity();
    }
}
