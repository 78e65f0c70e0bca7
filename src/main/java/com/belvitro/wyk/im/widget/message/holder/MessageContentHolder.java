/*
 * The base view holder for one chat message row. The constructor finds the shared views, inflates
 * the subclass's content layout into the bubble frame, and then lets the subclass find its own
 * views. layoutViews mirrors the row for the user's own messages versus others', loads the avatar
 * and wires the icon click and bubble long press to the listener. It also shows send progress or
 * failure only for the user's own messages. It decides on the time label by comparing with the
 * previous message in the adapter's data, then hands off to layoutVariableViews.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.utils.DateTimeUtil;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.Date;

/**
 * 一条消息的行（布局 im_message_adapter_item_content）：时间、头像、发送状态和气泡；
 * 气泡 msgContentFrame 里的内容由子类的 getVariableLayout 提供
 */
public abstract class MessageContentHolder extends MessageBaseHolder {

    /**
     * 与上一条消息相隔超过 5 分钟时显示时间
     */
    private static final long TIME_INTERVAL = 5 * 60 * 1000;

    protected TextView timeTv;
    protected ImageView leftUserIcon;
    protected ImageView rightUserIcon;
    protected LinearLayout msgContentLinear;
    protected FrameLayout msgContentFrame;
    protected ProgressBar sendingProgress;
    protected TextView statusTv;

    public MessageContentHolder(View itemView) {
        super(itemView);
        timeTv = itemView.findViewById(R.id.message_time_tv);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        statusTv = itemView.findViewById(R.id.message_status_tv);
        // Because they are called from this constructor, getVariableLayout and initVariableViews
        // run before the subclass's constructor body and field initializers. They can only rely on
        // state set up here.
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        layoutTime(msg, position);

        boolean self = msg.isSelf();
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        // END or START keeps the bubble on the sender's side of the row.
        msgContentLinear.setGravity((self ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        msgContentFrame.setBackgroundResource(self ? R.drawable.im_message_adapter_item_content_bubble_self
                : R.drawable.im_message_adapter_item_content_bubble_other);

        ImageView userIcon = self ? rightUserIcon : leftUserIcon;
        String avatar;
        if (self) {
            avatar = UserManager.getInstance().getAvatarPath();
        } else {
            // Others' avatars come from the conversation manager's user info. A missing entry or
            // an empty path falls back to the default avatar.
            UserSimpleInfo userInfo = ConversationManagerKit.getInstance().getUserSimpleInfo(msg.getFromUser(), null);
            avatar = userInfo == null ? null : userInfo.getPath();
        }
        if (TextUtils.isEmpty(avatar)) {
            userIcon.setImageResource(R.mipmap.default_avatar);
        } else {
            ImageLoader.loadImage(userIcon.getContext(), avatar, userIcon, R.mipmap.default_avatar);
        }
        // The listeners are set again on each bind so they capture this row's position and
        // message, not those left from an earlier bind of a recycled holder.
        userIcon.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, position, msg);
            }
        });
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, position, msg);
            }
            // Returning true consumes the long press even when no listener is set.
            return true;
        });

        // 发送状态只对自己的消息显示
        sendingProgress.setVisibility(self && msg.getStatus() == MessageInfo.MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
        statusTv.setVisibility(self && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);

        // This is called last, so a subclass can change any of the views set above for its own
        // content.
        layoutVariableViews(msg, position);
    }

    private void layoutTime(MessageInfo msg, int position) {
        // Adapter positions count a header at 0. The message at position p is therefore data index
        // p-1, and its predecessor is p-2; for example, position 3 is compared with data index 1.
        // Position 1, the first message, finds no predecessor and always shows its time.
        MessageInfo previous = null;
        // position 0 是头部，第一条消息在位置 1
        if (mAdapter != null && position >= 2 && position - 2 < mAdapter.getData().size()) {
            previous = mAdapter.getData().get(position - 2);
        }
        // The gap is compared in milliseconds against 300000. A message 4 minutes after the
        // previous one hides its time, one 6 minutes after shows it, and exactly 5 minutes hides
        // it. A null previous always shows the time.
        if (previous == null || msg.getMsgTime() - previous.getMsgTime() > TIME_INTERVAL) {
            timeTv.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime())));
            timeTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 卡片消息的宽度：屏幕宽度的 65%
     */
    public void setCustomDetailLayoutWidth(LinearLayout layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // For example, a screen 1080 px wide gives 702 px, and the cast drops any fraction.
        params.width = (int) (ScreenUtils.getScreenWidth(layout.getContext()) * 0.65f);
        layout.setLayoutParams(params);
    }
}
