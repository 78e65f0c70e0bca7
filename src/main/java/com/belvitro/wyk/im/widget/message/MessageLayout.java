/*
 * A RecyclerView of chat messages with a vertical linear layout. When a scroll settles at the top,
 * it asks the OnLoadMoreHandler for older messages. It passes the item click listener to a
 * MessageListAdapter whether the listener or the adapter is set first. A long press can open
 * showItemPopMenu, which offers copy for text messages and delete for all of them. Delete asks the
 * server first for messages that carry a server id, and the adapter drops the row only after the
 * server succeeds.
 */
package com.belvitro.wyk.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.http.HuhuimHttpApi;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.adapter.ConversationPopMenueAdapter;
import com.belvitro.wyk.im.adapter.MessageListAdapter;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.utils.ClipboardUtil;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息列表：滚动到顶部时加载更早的消息，长按消息弹出复制/删除菜单
 */
public class MessageLayout extends MessageLayoutUI {

    /**
     * These are the keys of the popup entries; the menu listener matches on them to pick the
     * action.
     */
    private static final int ACTION_COPY = 1;
    private static final int ACTION_DELETE = 2;

    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreHandler mLoadMoreHandler;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A load is requested only once scrolling has stopped and the list cannot move
                // further up, so nothing fires while a fling is still moving.
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(-1) && mLoadMoreHandler != null) {
                    mLoadMoreHandler.loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The listener is kept in a field so an adapter attached after setOnItemClickListener
        // still receives it. Adapters of other types get no listener.
        super.setAdapter(adapter);
        if (adapter instanceof MessageListAdapter) {
            ((MessageListAdapter) adapter).setOnItemClickListener(mOnItemClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // This covers the other order, when the adapter is already attached before the listener is
        // set.
        if (getAdapter() instanceof MessageListAdapter) {
            ((MessageListAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    public void setLoadMoreHandler(OnLoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    /**
     * 在消息下方弹出菜单：文本消息可复制，所有消息可删除
     *
     * @param index 消息在列表数据中的位置（不含头部）
     */
    public void showItemPopMenu(int index, final MessageInfo msg, View view) {
        if (msg == null || view == null) {
            return;
        }
        List<KeyValue<Integer, String>> actions = new ArrayList<>();
        // Copy is offered only for msgType 0 with a non-null extra, because the copied text is
        // extra.toString().
        if (msg.getMsgType() == 0 && msg.getExtra() != null) {
            actions.add(new KeyValue<>(ACTION_COPY, getContext().getString(R.string.im_copy)));
        }
        actions.add(new KeyValue<>(ACTION_DELETE, getContext().getString(R.string.delete)));

        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.im_popup_recycler_view, null);
        RecyclerView recyclerView = menuView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ConversationPopMenueAdapter adapter = new ConversationPopMenueAdapter(actions);
        recyclerView.setAdapter(adapter);

        // The last argument makes the popup focusable. Together with outside touches being
        // allowed, a tap elsewhere dismisses it.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        adapter.setListener((position, data) -> {
            // The popup closes before the action runs, so it is gone whether the copy fails or the
            // delete waits on the network.
            popupWindow.dismiss();
            if (data.key == ACTION_COPY) {
                if (ClipboardUtil.copy(getContext(), msg.getExtra().toString())) {
                    ToastUtil.showToast(R.string.copy_success);
                }
            } else if (data.key == ACTION_DELETE) {
                deleteMessage(msg);
            }
        });
        popupWindow.showAsDropDown(view);
    }

    /**
     * 删除消息：已有服务端 id 的先从服务端删除（POST /im/huhu/record/remove），成功后再从列表移除
     */
    private void deleteMessage(final MessageInfo msg) {
        final MessageListAdapter adapter = (MessageListAdapter) getAdapter();
        if (adapter == null) {
            return;
        }
        Long serverId = null;
        try {
            // An id that is not a number throws here and leaves serverId null, so the message is
            // handled as one the server never stored.
            serverId = Long.parseLong(msg.getId());
        } catch (Exception ignored) {
        }
        // A message with a null, non-numeric or zero id is removed only from the adapter, with no
        // request. So is any message while no user id is available.
        if (serverId == null || serverId == 0 || HuhuimSDK.me().getUserId() == null) {
            adapter.removeMessage(msg);
            return;
        }
        // The server call deletes a one-element id list on behalf of the current user.
        HuhuimHttpApi.messageRemove(HuhuimSDK.me().getUserId(), Collections.singletonList(serverId), new HttpApiCallback<Object>() {
            @Override
            public void succ(Object result) {
                // post runs the removal on the UI thread, whichever thread the callback arrives
                // on.
                post(() -> adapter.removeMessage(msg));
            }

            @Override
            public void error(String errorCode, String tip) {
                // On failure the message stays in the list and the server's tip is shown as a
                // toast.
                ToastUtil.showToast(tip);
            }
        });
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /**
     * 列表滚到顶部，需要更早的消息
     */
    public interface OnLoadMoreHandler {
        void loadMore();
    }
}
