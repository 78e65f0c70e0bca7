/*
 * Runs a single one-to-one chat screen. It registers for the peer's incoming messages, loads
 * history page by page from the IM server, and sends text, image and card messages. Sends run on a
 * shared background thread and report back through the main handler, where rows are matched to
 * server results by packId; results that arrive early are parked until the matching send call
 * returns. History uses the oldest loaded server id as a cursor, and pages are merged without
 * duplicates. initDefault must run before setChatInfo, because receiving and loading both use the
 * adapter; exitChat stops further updates.
 */
package com.belvitro.wyk.im.widget.chat;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.http.HuhuimHttpApi;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.wyk.R;
import com.belvitro.wyk.event.IMEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.adapter.MessageListAdapter;
import com.belvitro.wyk.im.fragment.external.relation.BaseChatExternalFragment;
import com.belvitro.wyk.im.fragment.external.relation.ChatBuyerFragment;
import com.belvitro.wyk.im.fragment.external.relation.ChatInquiryFragment;
import com.belvitro.wyk.im.fragment.external.relation.ChatMinidesignFragment;
import com.belvitro.wyk.im.interfaces.IChatLayout;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.manager.HuhuIMMsgObserver;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.utils.MessageInfoUtil;
import com.belvitro.wyk.im.utils.SoftKeyBoardUtil;
import com.belvitro.wyk.im.widget.input.InputLayout;
import com.belvitro.wyk.im.widget.message.MessageLayout;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单聊界面（布局 im_chat_layout）：消息列表、关联卡片、输入栏和"更多"面板。
 * 历史消息从 IM 服务分页加载，发送通过 HuhuimSDK，新消息由 HuhuIMMsgObserver 转来（主线程）。
 * 卡片和面板是 Fragment，放在宿主 FragmentActivity 里。
 */
public class ChatLayout extends LinearLayout implements IChatLayout {

    private static final String TAG = ChatLayout.class.getSimpleName();

    /**
     * 每次加载的历史消息条数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 上传聊天图片的附件用途：没有聊天专用的用途，用图片选择控件（PictureSelectorFragment）的默认用途
     */
    private static final int IMAGE_PURPOSE = 37;

    /**
     * 发送在这个线程进行：SDK 在调用线程上连接和写 socket，主线程不能做网络操作；单线程保证消息按顺序发出。
     * 守护线程，不会让进程因它而不退出
     */
    private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        // The executor is static, so all chat screens share this one thread, and their sends go
        // out in the order they were submitted.
        Thread thread = new Thread(runnable, "im-send");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Callbacks from the send thread and the HTTP API are posted here, so the loading flags,
     * pending state and adapter are changed on the main thread. exitChat clears this handler's
     * queue.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private FrameLayout mRelationFl;
    private FrameLayout mMoreFl;
    private MessageListAdapter mAdapter;

    private ChatInfo mChatInfo;
    private int mExternalType;
    /**
     * The fragments currently shown in the card and panel containers, kept so they can be removed
     * later. Each is null when nothing is shown there.
     */
    private Fragment mRelationFragment;
    private Fragment mMoreFragment;
    /**
     * Set by exitChat. Checked by the late callbacks that can still arrive afterwards, such as
     * history, upload and avatar results.
     */
    private boolean mExited;

    /**
     * 历史消息：正在加载、没有更早的了、已加载的最早一条的服务端 id
     */
    private boolean mLoading;
    private boolean mNoMore;
    private Long mOldestMsgId;

    /**
     * 已交给发送线程、还没拿到 HuhuimMessage 的消息数
     */
    private int mPendingSends;
    /**
     * 发送结果可能比 HuhuimMessage 先回到主线程（socket 写失败是在发送调用里同步回调的），
     * 这时先按 packId 记下：值为服务端消息 id 表示成功，null 表示失败
     */
    private final Map<String, String> mEarlyResults = new HashMap<>();

    /**
     * Registered for one peer in setChatInfo. Send callbacks carry the SDK message, and its packId
     * links the callback back to a row.
     */
    private final IMMsgObserver mMsgObserver = new IMMsgObserver() {
        @Override
        public void onSendMsgSuccess(HuhuimMessage msg) {
            onSendResult(msg.getPackId(), msg.getMsgId());
        }

        @Override
        public void onSendMsgFail(HuhuimMessage msg) {
            onSendResult(msg.getPackId(), null);
        }

        @Override
        public void onReceiveMsg(HuhuimMessage msg) {
            // Only messages from the open peer are shown; messages from anyone else are ignored
            // here.
            if (mChatInfo == null || !TextUtils.equals(mChatInfo.getId(), msg.getFromUserId())) {
                return;
            }
            List<MessageInfo> infos = MessageInfoUtil.HuhuMessage2MessageInfo(msg);
            if (infos == null || infos.isEmpty()) {
                return;
            }
            for (MessageInfo info : infos) {
                // A row whose server id is already in the list is skipped, so a message that also
                // came back in a history page is not shown twice. Rows without an id are always
                // added.
                if (!contains(info.getId())) {
                    mAdapter.addMessage(info);
                }
            }
            scrollToEnd();
        }

        @Override
        public void onErrorAck(String code, String tip) {
        }
    };

    /**
     * Only inflates the layout and finds the child views; the adapter and input handlers are set
     * up later by initDefault.
     */
    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.im_chat_layout, this);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mRelationFl = findViewById(R.id.chat_relation_fl);
        mInputLayout = findViewById(R.id.chat_input_layout);
        mMoreFl = findViewById(R.id.chat_more_fl);
    }

    /**
     * 消息列表适配器、输入栏发送、滚到顶部加载更早的消息
     */
    public void initDefault() {
        mAdapter = new MessageListAdapter();
        mMessageLayout.setAdapter(mAdapter);
        // MessageLayout triggers this when more history is wanted. loadMessages itself ignores
        // calls during a load and after the oldest page has been reached.
        mMessageLayout.setLoadMoreHandler(this::loadMessages);
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        mInputLayout.setOnImageClickListener(v -> pickImage());
    }

    /**
     * 打开与对方的聊天：登记为消息接收方、会话标为已读、加载历史消息
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        // Routes this peer's pushes and send results to mMsgObserver until exitChat removes it.
        HuhuIMMsgObserver.me().addChatObserver(chatInfo.getId(), mMsgObserver);

        // Marks the conversation read locally, then posts an event so other screens can update.
        ConversationManagerKit.getInstance().refreshMessageRead(chatInfo.getId());
        new IMEvent(IMEvent.MESSAGE_READ, chatInfo.getId()).post();

        // 对方的头像查到后刷新消息列表
        ConversationManagerKit.getInstance().getUserSimpleInfo(chatInfo.getId(), info -> {
            if (mAdapter != null && !mExited) {
                mAdapter.notifyDataSetChanged();
            }
        });

        // 没打开过会话列表时 IM 可能还没登录，先登录再加载
        if (HuhuimSDK.me().getImtoken() != null && HuhuimSDK.me().getHttpSrvUrl() != null) {
            // With a token and a server address already present, the session is usable and the
            // first page loads at once.
            loadMessages();
        } else {
            // The app-wide observer is installed before login, so the SDK has its message observer
            // from the start.
            HuhuimSDK.me().setMsgObserver(HuhuIMMsgObserver.me());
            HuhuimSDK.me().init(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(),
                    HttpUtils.imUrl, new HttpApiCallback<Object>() {
                        @Override
                        public void succ(Object result) {
                            // Posted to the main handler because loadMessages changes view state.
                            // It does nothing if the screen has exited by then.
                            mMainHandler.post(() -> loadMessages());
                        }

                        @Override
                        public void error(String errorCode, String tip) {
                            // On failure nothing loads and no retry is scheduled; only the tip is
                            // logged and shown.
                            Logs.e(TAG, "im login failed: " + errorCode + " " + tip);
                            ToastUtil.showToast(tip);
                        }
                    });
        }
    }

    @Override
    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /**
     * 打开聊天时带入的对象显示为可发送的卡片：130 询价、132 方案、133 买手
     *
     * @param externalData 对象的 JSON
     */
    public void setExternalRelationView(int externalType, String externalData) {
        // Stored before the empty check, so isCooperativeBuyer still reflects type 133 even when
        // no card data was given.
        mExternalType = externalType;
        if (TextUtils.isEmpty(externalData)) {
            return;
        }
        BaseChatExternalFragment fragment = null;
        switch (externalType) {
            case 130:
                fragment = ChatInquiryFragment.newInstance(externalData);
                break;
            case 132:
                fragment = ChatMinidesignFragment.newInstance(externalData);
                break;
            case 133:
                fragment = ChatBuyerFragment.newInstance(externalData);
                break;
            default:
                break;
        }
        // Unknown types leave fragment null and show nothing. mRelationFragment is only set when
        // the fragment was actually shown.
        if (fragment != null && showFragment(mRelationFl, fragment)) {
            mRelationFragment = fragment;
        }
    }

    @Override
    public void hideExternalRelationView() {
        // Also works when no card is shown: the container is hidden and no transaction is made.
        hideFragment(mRelationFl, mRelationFragment);
        mRelationFragment = null;
    }

    /**
     * 从买手详情联系（带入买手卡片）时，对方是这个买手款的合作买手
     */
    public boolean isCooperativeBuyer() {
        return mExternalType == 133;
    }

    public boolean isExternalMoreViewShown() {
        return mMoreFl.getVisibility() == VISIBLE;
    }

    /**
     * 在输入栏下方打开"更多"面板
     */
    public void showExternalMoreView(BaseChatExternalFragment fragment) {
        SoftKeyBoardUtil.hideKeyBoard(this);
        // Removes any previous panel first, so the container holds at most one panel at a time.
        hideExternalMoreView();
        if (showFragment(mMoreFl, fragment)) {
            mMoreFragment = fragment;
        }
    }

    @Override
    public void hideExternalMoreView() {
        hideFragment(mMoreFl, mMoreFragment);
        mMoreFragment = null;
    }

    /**
     * @return true 表示可以离开聊天界面；"更多"面板打开时先关闭面板并返回 false
     */
    public boolean onBackPressed() {
        if (isExternalMoreViewShown()) {
            hideExternalMoreView();
            return false;
        }
        return true;
    }

    /**
     * 离开聊天：不再接收消息
     */
    public void exitChat() {
        mExited = true;
        // Unregisters the observer and drops queued main-thread work, including pending send and
        // history callbacks. History and upload callbacks posted after this point check mExited.
        HuhuIMMsgObserver.me().removeChatObserver(mMsgObserver);
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 发送文本（0）、图片（32）或卡片（自定义事件）消息：先显示为"发送中"，服务器确认后为已发送
     *
     * @param retry true 表示重发列表中已有的消息
     */
    @Override
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (mChatInfo == null || msg == null) {
            return;
        }
        // The peer id is read on the main thread before handing off, so the background send
        // targets the chat that was open when the send began.
        final String peerId = mChatInfo.getId();
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        // A retry reuses the existing row and only refreshes it to show it as sending again.
        if (retry) {
            mAdapter.updateMessage(msg);
        } else {
            mAdapter.addMessage(msg);
            scrollToEnd();
        }
        // Counted before submitting; onSent decrements it. While it is above zero, send results
        // that match no row are kept in mEarlyResults.
        mPendingSends++;
        SEND_EXECUTOR.execute(() -> {
            HuhuimMessage sent = null;
            try {
                // Any exception is treated like a null result, so the row ends up marked as
                // failed.
                sent = send(peerId, msg);
            } catch (Exception e) {
                // 例如 IM 没登录（没有用户 id）
                Logs.e(e);
            }
            final HuhuimMessage result = sent;
            // Back on the main thread, since onSent changes the adapter and the pending state.
            mMainHandler.post(() -> onSent(msg, result));
        });
    }

    /**
     * 从相册选一张图片，上传（POST upload/{purpose}/{userid}）后作为图片消息发送
     */
    private void pickImage() {
        FragmentActivity activity = findActivity();
        if (activity == null) {
            return;
        }
        // Allows a single selection from images only, and only the first result is uploaded.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && !result.isEmpty()) {
                            uploadImage(result.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void uploadImage(final LocalMedia media) {
        HttpHelper.getInstance().uploadImage(IMAGE_PURPOSE, UserManager.getInstance().getUserId(), media, new RxSubscriber<String>() {
            @Override
            public void onSucc(String key) {
                // Skipped if the screen exited during the upload, so nothing is added to a closed
                // chat.
                if (!mExited) {
                    // 图片尺寸从本地文件读取
                    sendMessage(MessageInfoUtil.buildImageMessage(key, media.getRealPath()), false);
                }
            }

            @Override
            public void onErr(AppException e) {
                // A failed upload only shows a toast; no message row is created.
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    /**
     * Runs on the send thread. Type 0 sends the extra as text. Type 32 sends the image at
     * dataPath. Every other type goes out as a custom message with customEvent and customData.
     */
    private static HuhuimMessage send(String peerId, MessageInfo msg) {
        switch (msg.getMsgType()) {
            case 0:
                return HuhuimSDK.me().sendTextMsg(peerId, String.valueOf(msg.getExtra()));
            case 32:
                String path = msg.getDataPath();
                // The file name is the last path segment; for example, a path ending in
                // /a/b/photo.jpg gives photo.jpg.
                return HuhuimSDK.me().sendImgMsg(peerId, Uri.parse(path).getLastPathSegment(), path,
                        msg.getImgWidth(), msg.getImgHeight());
            default:
                return HuhuimSDK.me().sendCustomMsg(peerId, msg.getCustomEvent(), msg.getCustomData());
        }
    }

    /**
     * 发送调用返回（主线程）：记下 HuhuimMessage，用它的 packId 匹配之后的发送结果
     */
    private void onSent(MessageInfo msg, HuhuimMessage sent) {
        mPendingSends--;
        // A null result means the send call threw, so the row fails at once. No HuhuimMessage is
        // attached to it, so no later result can match it.
        if (sent == null) {
            msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            mAdapter.updateMessage(msg);
        } else {
            msg.setHuhuimMessage(sent);
            // A result that arrived before this point was parked under its packId and is applied
            // now. For example, if a socket write fails inside sendTextMsg, onSendMsgFail runs
            // first and stores null under the packId; this call then finds that entry and marks
            // the row failed.
            if (mEarlyResults.containsKey(sent.getPackId())) {
                applySendResult(msg, mEarlyResults.remove(sent.getPackId()));
            }
        }
        // With no send in flight, every parked result that could match a row has already been
        // matched. Leftovers are dropped so the map does not keep growing.
        if (mPendingSends == 0) {
            mEarlyResults.clear();
        }
    }

    /**
     * @param msgId 服务端消息 id，null 表示发送失败
     */
    private void onSendResult(String packId, String msgId) {
        // Results without a packId cannot be matched and are dropped.
        if (packId == null) {
            return;
        }
        // Looks for the row whose SDK message has this packId; a row only has an SDK message once
        // onSent has run for it.
        for (MessageInfo info : mAdapter.getData()) {
            if (info.getHuhuimMessage() != null && packId.equals(info.getHuhuimMessage().getPackId())) {
                applySendResult(info, msgId);
                return;
            }
        }
        // Unmatched results are kept only while a send is still in flight; otherwise they belong
        // to no row and are ignored.
        if (mPendingSends > 0) {
            mEarlyResults.put(packId, msgId);
        }
    }

    private void applySendResult(MessageInfo info, String msgId) {
        if (msgId != null) {
            info.setId(msgId);
            info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        } else if (info.getStatus() != MessageInfo.MSG_STATUS_SEND_SUCCESS) {
            info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
        }
        mAdapter.updateMessage(info);
    }

    /**
     * 加载一页更早的消息：先取消息 id（POST /im/huhu/record/ids），取其中最新的 PAGE_SIZE 条，
     * 再取这些消息（POST /im/huhu/record/list）
     */
    private void loadMessages() {
        // mLoading is what stops repeated scroll triggers from starting overlapping requests.
        if (mLoading || mNoMore || mExited || mChatInfo == null || mAdapter == null) {
            return;
        }
        // Null when the IM session is not logged in. In that case nothing loads and mLoading stays
        // false, so a later trigger can try again.
        final Long userId = HuhuimSDK.me().getUserId();
        if (userId == null) {
            return;
        }
        mLoading = true;
        mAdapter.showLoading(true);
        // A snapshot of the cursor. It is null on the first page, which is also what marks that
        // page as first for scrolling.
        final Long before = mOldestMsgId;
        HuhuimHttpApi.messageIds(userId, mChatInfo.getId(), before, new HttpApiCallback<List<Long>>() {
            @Override
            public void succ(List<Long> ids) {
                // 只取比已加载的更早的 id，服务端不按 lastMsgServerId 过滤时也不会重复
                List<Long> older = new ArrayList<>();
                for (Long id : ids) {
                    if (id != null && (before == null || id < before)) {
                        older.add(id);
                    }
                }
                if (older.isEmpty()) {
                    // No older ids means the beginning of the chat has been reached;
                    // onHistoryLoaded then sets mNoMore.
                    mMainHandler.post(() -> onHistoryLoaded(null, null, before == null));
                    return;
                }
                // Sorted newest first, so the page holds the PAGE_SIZE ids just below the cursor.
                // For example, cursor 100 with ids 50 to 99 gives a page of 99 down to 80 and an
                // oldest id of 80, and the next request uses 80 as its cursor.
                Collections.sort(older, Collections.reverseOrder());
                final List<Long> page = new ArrayList<>(older.subList(0, Math.min(PAGE_SIZE, older.size())));
                final Long oldest = page.get(page.size() - 1);
                HuhuimHttpApi.messageList(userId, page, new HttpApiCallback<List<HuhuimMessage>>() {
                    @Override
                    public void succ(List<HuhuimMessage> messages) {
                        mMainHandler.post(() -> onHistoryLoaded(messages, oldest, before == null));
                    }

                    @Override
                    public void error(String errorCode, String tip) {
                        // A failure in either request clears the loading flag without moving the
                        // cursor, so the same page is requested again next time.
                        mMainHandler.post(() -> onHistoryFailed(tip));
                    }
                });
            }

            @Override
            public void error(String errorCode, String tip) {
                mMainHandler.post(() -> onHistoryFailed(tip));
            }
        });
    }

    /**
     * @param messages null 表示没有更早的消息
     * @param first    是否第一页（显示后滚到底部）
     */
    private void onHistoryLoaded(List<HuhuimMessage> messages, Long oldest, boolean first) {
        // Results that arrive after exit are dropped without touching the adapter.
        if (mExited) {
            return;
        }
        mLoading = false;
        mAdapter.showLoading(false);
        if (messages == null) {
            mNoMore = true;
            return;
        }
        // The cursor advances only when a page has actually loaded.
        mOldestMsgId = oldest;
        List<MessageInfo> infos = MessageInfoUtil.HuhuMessages2MessageInfos(messages, true);
        List<MessageInfo> history = new ArrayList<>();
        // ids catches duplicates within the page itself; rows without a server id are never
        // treated as duplicates.
        Set<String> ids = new HashSet<>();
        for (MessageInfo info : infos) {
            // 加载期间收到的新消息可能已在列表中
            if (!contains(info.getId()) && (info.getId() == null || ids.add(info.getId()))) {
                history.add(info);
            }
        }
        // 同一毫秒的消息按服务端消息 id（服务端收到的先后）排
        Collections.sort(history, (o1, o2) -> o1.getMsgTime() != o2.getMsgTime()
                ? Long.compare(o1.getMsgTime(), o2.getMsgTime()) : Long.compare(serverId(o1), serverId(o2)));
        mAdapter.addHistory(history);
        // Only the first page scrolls to the newest message; later pages do not scroll here.
        if (first) {
            scrollToEnd();
        }
    }

    /**
     * Ids that are null or not numeric sort as 0, which puts them before numeric ids that have the
     * same time.
     */
    private static long serverId(MessageInfo info) {
        try {
            return Long.parseLong(info.getId());
        } catch (Exception e) {
            return 0;
        }
    }

    private void onHistoryFailed(String tip) {
        if (mExited) {
            return;
        }
        mLoading = false;
        mAdapter.showLoading(false);
        Logs.e(TAG, "load messages failed: " + tip);
        ToastUtil.showToast(tip);
    }

    /**
     * A linear scan of the loaded rows. A null id is never found, so rows without an id are never
     * deduplicated.
     */
    private boolean contains(String msgId) {
        if (msgId == null) {
            return false;
        }
        for (MessageInfo info : mAdapter.getData()) {
            if (msgId.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }

    private void scrollToEnd() {
        mMessageLayout.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private boolean showFragment(FrameLayout container, BaseChatExternalFragment fragment) {
        FragmentManager fm = findFragmentManager();
        if (fm == null) {
            // Without a FragmentActivity nothing is shown, and false tells the caller not to
            // remember the fragment.
            return false;
        }
        // The fragment receives this layout before it is attached, so it can reach this chat.
        fragment.setChatLayout(this);
        container.setVisibility(VISIBLE);
        // commitAllowingStateLoss lets the change go through even after the activity has saved its
        // state, at the cost of the change not being kept in that saved state.
        fm.beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
        return true;
    }

    private void hideFragment(FrameLayout container, Fragment fragment) {
        // The container is hidden even when no fragment manager or fragment is available.
        container.setVisibility(GONE);
        FragmentManager fm = findFragmentManager();
        if (fm != null && fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private FragmentManager findFragmentManager() {
        FragmentActivity activity = findActivity();
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    private FragmentActivity findActivity() {
        Context context = getContext();
        // Walks the ContextWrapper chain, since the view may have been inflated with a wrapped
        // context rather than the activity itself.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
