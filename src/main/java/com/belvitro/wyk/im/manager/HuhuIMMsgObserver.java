package com.belvitro.wyk.im.manager;

import android.os.Handler;
import android.os.Looper;

import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.utils.MessageInfoUtil;
import com.belvitro.wyk.utils.Logs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IM 消息监听（交给 HuhuimSDK.setMsgObserver）：更新会话列表（ConversationManagerKit 发出未读数和会话变化的
 * IMEvent），再转给打开着的聊天界面。SDK 在 socket、OkHttp 或 Timer 线程回调，这里都转到主线程。
 */
public class HuhuIMMsgObserver implements IMMsgObserver {

    private static final String TAG = HuhuIMMsgObserver.class.getSimpleName();

    private static final HuhuIMMsgObserver instance = new HuhuIMMsgObserver();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 打开着的聊天界面 -> 对方的用户 id；只在主线程读写
     */
    private final Map<IMMsgObserver, String> mChats = new LinkedHashMap<>();

    private HuhuIMMsgObserver() {
    }

    public static HuhuIMMsgObserver me() {
        return instance;
    }

    /**
     * 聊天界面打开时注册，在主线程收到全部回调；与 peerId 的会话不再计未读
     */
    public void addChatObserver(String peerId, IMMsgObserver observer) {
        mChats.put(observer, peerId);
    }

    public void removeChatObserver(IMMsgObserver observer) {
        mChats.remove(observer);
    }

    @Override
    public void onSendMsgSuccess(final HuhuimMessage msg) {
        mMainHandler.post(() -> {
            MessageInfo info = toMessageInfo(msg);
            if (info != null) {
                ConversationManagerKit.getInstance().onMessage(msg.getToUserIds(), info, false);
            }
            for (IMMsgObserver chat : new ArrayList<>(mChats.keySet())) {
                chat.onSendMsgSuccess(msg);
            }
        });
    }

    @Override
    public void onSendMsgFail(final HuhuimMessage msg) {
        mMainHandler.post(() -> {
            for (IMMsgObserver chat : new ArrayList<>(mChats.keySet())) {
                chat.onSendMsgFail(msg);
            }
        });
    }

    @Override
    public void onReceiveMsg(final HuhuimMessage msg) {
        mMainHandler.post(() -> {
            MessageInfo info = toMessageInfo(msg);
            if (info == null) {
                return;
            }
            String peerId = msg.getFromUserId();
            ConversationManagerKit.getInstance().onMessage(peerId, info, !mChats.containsValue(peerId));
            for (IMMsgObserver chat : new ArrayList<>(mChats.keySet())) {
                chat.onReceiveMsg(msg);
            }
        });
    }

    @Override
    public void onErrorAck(final String code, final String tip) {
        Logs.e(TAG, "onErrorAck code=" + code + ", tip=" + tip);
        mMainHandler.post(() -> {
            for (IMMsgObserver chat : new ArrayList<>(mChats.keySet())) {
                chat.onErrorAck(code, tip);
            }
        });
    }

    private static MessageInfo toMessageInfo(HuhuimMessage msg) {
        if (msg == null || msg.getFromUserId() == null) {
            return null;
        }
        return MessageInfoUtil.createMessageInfo(msg);
    }
}
