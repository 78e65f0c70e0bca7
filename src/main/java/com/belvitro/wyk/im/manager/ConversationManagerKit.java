package com.belvitro.wyk.im.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.http.HuhuimHttpApi;
import com.belvitro.huhuim.model.HuhuimConversation;
import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.event.IMEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.adapter.ConversationAdapter;
import com.belvitro.wyk.im.http.IMHttpHelper;
import com.belvitro.wyk.im.interfaces.IUIKitCallBack;
import com.belvitro.wyk.im.model.ConversationInfo;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.provider.ConversationProvider;
import com.belvitro.wyk.listener.CallbackListener;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：从 IM 服务加载，随收发的消息更新，并维护未读总数和用户简要信息的缓存。
 * IM 接口的回调在 OkHttp 线程，这里都转到主线程处理，所以状态只在主线程读写。
 */
public class ConversationManagerKit {

    private static final String TAG = ConversationManagerKit.class.getSimpleName();

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ConversationProvider mProvider;

    /**
     * 用户 id -> 简要信息
     */
    private final Map<String, UserSimpleInfo> mUserCache = new HashMap<>();

    /**
     * 正在查询的用户 id -> 等结果的回调
     */
    private final Map<String, List<CallbackListener<UserSimpleInfo>>> mWaiting = new HashMap<>();

    private int mUnreadTotal;

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * 加载会话列表（POST /im/huhu/chat/list），成功时在主线程回调 ConversationProvider，
     * 之后再补齐各会话的名称和头像
     */
    public void loadHuhuConversation(final IUIKitCallBack callBack) {
        HuhuimHttpApi.conversationList(HuhuimSDK.me().getUserId(), new HttpApiCallback<List<HuhuimConversation>>() {
            @Override
            public void succ(final List<HuhuimConversation> result) {
                mMainHandler.post(() -> {
                    List<ConversationInfo> infos = new ArrayList<>();
                    for (HuhuimConversation conversation : result) {
                        if (conversation == null || TextUtils.isEmpty(conversation.getTargetid())) {
                            continue;
                        }
                        infos.add(toConversationInfo(conversation));
                    }
                    // 最近的会话在前
                    Collections.sort(infos, (o1, o2) -> Long.compare(timeOf(o2), timeOf(o1)));
                    if (mProvider == null) {
                        mProvider = new ConversationProvider();
                    }
                    mProvider.setDataSource(infos);
                    refreshUnreadTotal();
                    if (callBack != null) {
                        callBack.onSuccess(mProvider);
                    }
                    List<String> ids = new ArrayList<>();
                    for (ConversationInfo info : infos) {
                        if (!mUserCache.containsKey(info.getId())) {
                            ids.add(info.getId());
                        }
                    }
                    requestUserInfo(ids, null);
                });
            }

            @Override
            public void error(final String errorCode, final String tip) {
                mMainHandler.post(() -> {
                    if (callBack != null) {
                        callBack.onError(TAG, toErrCode(errorCode), tip);
                    }
                });
            }
        });
    }

    public void updateAdapter() {
        if (mProvider != null) {
            mProvider.updateAdapter();
        }
    }

    /**
     * 会话已读：未读数清零并更新未读总数
     */
    public void refreshMessageRead(String conversationId) {
        if (mProvider == null) {
            return;
        }
        ConversationInfo info = mProvider.getConversation(conversationId);
        if (info == null || info.getUnRead() == 0) {
            return;
        }
        info.setUnRead(0);
        refreshUnreadTotal();
    }

    /**
     * 用户简要信息：有缓存时直接返回；没有时返回 null，查询到后通过 callback 回调（主线程）
     *
     * @param callback 可为 null
     */
    public UserSimpleInfo getUserSimpleInfo(String id, CallbackListener<UserSimpleInfo> callback) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        UserSimpleInfo info = mUserCache.get(id);
        if (info != null) {
            return info;
        }
        requestUserInfo(Collections.singletonList(id), callback);
        return null;
    }

    /**
     * 删除会话（POST /im/huhu/chat/remove），成功后从列表移除
     */
    public void deleteConversation(final ConversationInfo conversation) {
        if (conversation == null) {
            return;
        }
        HuhuimHttpApi.conversationRemove(HuhuimSDK.me().getUserId(), conversation.getId(), new HttpApiCallback<Object>() {
            @Override
            public void succ(Object result) {
                mMainHandler.post(() -> {
                    if (mProvider != null) {
                        mProvider.getDataSource().remove(conversation);
                        mProvider.updateAdapter();
                    }
                    refreshUnreadTotal();
                    // 会话列表据此在列表为空时显示"暂无聊天记录"
                    new IMEvent(IMEvent.CONVERSATION_UPDATE).post();
                });
            }

            @Override
            public void error(String errorCode, String tip) {
                ToastUtil.showToast(tip);
            }
        });
    }

    /**
     * 所有会话的未读消息总数
     */
    public int getUnreadTotal() {
        return mUnreadTotal;
    }

    /**
     * 收到或发出一条消息后更新对应会话：最后一条消息、时间，移到最前；没有这个会话时新建。
     * 只在主线程调用（HuhuIMMsgObserver）
     *
     * @param peerId 对方的用户 id
     * @param unread 是否计入未读（对方的聊天界面正打开时不计）
     */
    void onMessage(String peerId, MessageInfo message, boolean unread) {
        if (TextUtils.isEmpty(peerId) || message == null) {
            return;
        }
        if (mProvider == null) {
            mProvider = new ConversationProvider();
        }
        List<ConversationInfo> list = mProvider.getDataSource();
        ConversationInfo info = mProvider.getConversation(peerId);
        boolean added = info == null;
        if (added) {
            info = new ConversationInfo();
            info.setId(peerId);
            fillUserInfo(info);
        } else {
            list.remove(info);
        }
        list.add(0, info);
        info.setLastMessage(summaryOf(message));
        info.setLastMessageTime(message.getMsgTime());
        if (unread) {
            info.setUnRead(info.getUnRead() + 1);
        }
        mProvider.updateAdapter();
        refreshUnreadTotal();
        if (added) {
            new IMEvent(IMEvent.CONVERSATION_UPDATE).post();
            if (!mUserCache.containsKey(peerId)) {
                requestUserInfo(Collections.singletonList(peerId), null);
            }
        }
    }

    /**
     * 退出登录时清空
     */
    public void clear() {
        if (mProvider != null) {
            mProvider.setDataSource(null);
            mProvider = null;
        }
        mUserCache.clear();
        mWaiting.clear();
        mUnreadTotal = 0;
    }

    private ConversationInfo toConversationInfo(HuhuimConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        info.setId(conversation.getTargetid());
        info.setUnRead(conversation.getUnreadCount());
        info.setLastMessageTime(conversation.getLastMsgTime());
        if (conversation.getLastMsgContent() != null) {
            MessageInfo last = new MessageInfo();
            last.setExtra(TextUtils.htmlEncode(conversation.getLastMsgContent()));
            if (conversation.getLastMsgTime() != null) {
                last.setMsgTime(conversation.getLastMsgTime());
            }
            info.setLastMessage(last);
        }
        fillUserInfo(info);
        return info;
    }

    /**
     * 会话列表显示的最后一条消息：文本转成 HTML 安全的文字，资源 id 转成文字；
     * 对方发来的卡片去掉只给发送者看的第一个字（与消息卡片的标题一致）
     */
    private MessageInfo summaryOf(MessageInfo message) {
        MessageInfo last = new MessageInfo();
        last.setSelf(message.isSelf());
        last.setMsgType(message.getMsgType());
        last.setMsgTime(message.getMsgTime());
        Object extra = message.getExtra();
        String text;
        if (extra instanceof Integer) {
            text = BaseApp.getInstance().getString((Integer) extra);
            if (!message.isSelf() && message.getMsgType() > 128 && message.getMsgType() < 256 && text.length() > 0) {
                text = text.substring(1);
            }
        } else {
            text = extra == null ? "" : extra.toString();
        }
        last.setExtra(TextUtils.htmlEncode(text));
        return last;
    }

    /**
     * 用缓存的用户信息填会话的名称、头像、角色；没有缓存时名称先用对方的 id
     */
    private void fillUserInfo(ConversationInfo info) {
        UserSimpleInfo user = mUserCache.get(info.getId());
        if (user != null) {
            info.setTitle(user.getConversationName());
            info.setAvatarUrl(user.getPath());
            info.setApplyrole(user.getApplyrole());
        } else if (TextUtils.isEmpty(info.getTitle())) {
            info.setTitle(info.getId());
        }
    }

    /**
     * 查询用户简要信息，结果放进缓存并更新会话列表；同一个 id 正在查询时不再重复请求
     */
    private void requestUserInfo(List<String> ids, CallbackListener<UserSimpleInfo> callback) {
        final List<String> request = new ArrayList<>();
        for (String id : ids) {
            List<CallbackListener<UserSimpleInfo>> waiting = mWaiting.get(id);
            if (waiting == null) {
                waiting = new ArrayList<>();
                mWaiting.put(id, waiting);
                request.add(id);
            }
            if (callback != null) {
                waiting.add(callback);
            }
        }
        if (request.isEmpty()) {
            return;
        }
        IMHttpHelper.getInstance().getUserSimpleList(request, new RxSubscriber<List<UserSimpleInfo>>() {
            @Override
            public void onSucc(List<UserSimpleInfo> users) {
                Map<Long, UserSimpleInfo> map = new HashMap<>();
                if (users != null) {
                    for (UserSimpleInfo user : users) {
                        if (user != null) {
                            mUserCache.put(String.valueOf(user.getUserid()), user);
                            map.put(user.getUserid(), user);
                        }
                    }
                }
                if (mProvider != null) {
                    for (ConversationInfo info : mProvider.getDataSource()) {
                        fillUserInfo(info);
                    }
                    ConversationAdapter adapter = mProvider.getAdapter();
                    if (adapter != null) {
                        adapter.callback(map);
                    }
                }
                for (String id : request) {
                    List<CallbackListener<UserSimpleInfo>> waiting = mWaiting.remove(id);
                    UserSimpleInfo user = mUserCache.get(id);
                    if (waiting != null && user != null) {
                        for (CallbackListener<UserSimpleInfo> listener : waiting) {
                            listener.callback(user);
                        }
                    }
                }
            }

            @Override
            public void onErr(AppException e) {
                for (String id : request) {
                    mWaiting.remove(id);
                }
                Logs.e(e);
            }
        });
    }

    private void refreshUnreadTotal() {
        int total = 0;
        if (mProvider != null) {
            for (ConversationInfo info : mProvider.getDataSource()) {
                total += info.getUnRead();
            }
        }
        mUnreadTotal = total;
        new IMEvent(IMEvent.MESSAGE_UPDATE_UNREAD_COUNT, total).post();
    }

    private static long timeOf(ConversationInfo info) {
        return info.getLastMessageTime() == null ? 0 : info.getLastMessageTime();
    }

    /**
     * IM 接口的错误码是字符串（如 "00FF"），不是数字时为 -1
     */
    private static int toErrCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
