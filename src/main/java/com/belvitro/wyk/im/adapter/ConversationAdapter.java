/*
 * Binds the conversation list: one row each with avatar, title, last-message text, formatted time
 * and an unread dot. A data provider supplies the list and, if it is a ConversationProvider, gets
 * this adapter attached to it. User details arrive later through callback as a map keyed by
 * numeric conversation id; they overwrite each matching conversation's title, avatar and role, and
 * then every row is redrawn. Tapping a row opens ChatActivity. A long press shows a one-entry
 * popup menu whose delete entry leads to a confirmation dialog and then to ConversationManagerKit.
 */
package com.belvitro.wyk.im.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.im.interfaces.IConversationProvider;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.model.ConversationInfo;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.provider.ConversationProvider;
import com.belvitro.wyk.im.utils.DateTimeUtil;
import com.belvitro.wyk.im.utils.TUIKitConstants;
import com.belvitro.wyk.listener.CallbackListener;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.PopWindowUtils;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ConversationAdapter extends BaseRecyclerAdapter<ConversationInfo, ConversationAdapter.ViewHolder>
        implements CallbackListener<Map<Long, UserSimpleInfo>> {

    private ConversationPopMenueAdapter mConversationPopMenueAdapter;

    public ConversationAdapter(List<ConversationInfo> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, ConversationInfo conversationInfo, int position) {
        holder.loadData(conversationInfo, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.im_item_conversation));
    }

    /**
     * Ignores an empty or null map. Entries are matched by converting each conversation's id with
     * Long.valueOf, so a map keyed on other ids updates nothing.
     */
    @Override
    public void callback(Map<Long, UserSimpleInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        List<ConversationInfo> mDataSource = getData();
        if (mDataSource == null || mDataSource.isEmpty()) {
            return;
        }
        // Any exception stops the loop partway. notifyDataSetChanged below still runs, so
        // conversations updated before the failure are shown.
        try {
            for (ConversationInfo conversationInfo : mDataSource) {
                if (conversationInfo == null) {
                    continue;
                }
                UserSimpleInfo info = data.get(Long.valueOf(conversationInfo.getId()));
                if (info != null) {

                    // These setters change the ConversationInfo objects in the shared list. The
                    // new title, avatar and role stay on those objects and are not held in this
                    // adapter.
                    conversationInfo.setTitle(info.getConversationName());
                    conversationInfo.setAvatarUrl(info.getPath());
                    conversationInfo.setApplyrole(info.getApplyrole());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void setDataProvider(IConversationProvider dataProvider) {
        setData(dataProvider.getDataSource(), false);
        if (dataProvider instanceof ConversationProvider) {
            dataProvider.attachAdapter(this);
        }
    }

    /**
     * Redraws only the first row whose conversationId matches, then returns. TextUtils.equals
     * treats two nulls as equal, so a null id matches a conversation whose id is also null.
     */
    public void notifyDataSourceChanged(String conversationId) {
        List<ConversationInfo> mDataSource = getData();
        if (mDataSource == null || mDataSource.isEmpty()) {
            return;
        }
        try {
            int size = mDataSource.size();
            for (int i = 0; i < size; i++) {
                ConversationInfo conversationInfo = mDataSource.get(i);
                if (TextUtils.equals(conversationId, conversationInfo.getConversationId())) {
                    notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            Logs.e(e);
        }
    }

    /**
     * Bound views for one conversation row. Listeners are set again on every bind because recycled
     * holders move between conversations.
     */
    public class ViewHolder extends BaseViewHolder {

        RoundImageView avatarIv;
        ImageView unreadMsgIv;
        TextView nameTv, messageTv, timeTv;

        public ViewHolder(View convertView) {
            super(convertView);

            avatarIv = convertView.findViewById(R.id.avatar_iv);
            unreadMsgIv = convertView.findViewById(R.id.unread_msg_iv);
            nameTv = convertView.findViewById(R.id.name_tv);
            messageTv = convertView.findViewById(R.id.message_tv);
            timeTv = convertView.findViewById(R.id.time_tv);
        }

        public void loadData(ConversationInfo info, int position) {

            if (info == null) {
                return;
            }

            String path = info.getAvatarUrl();
            // A missing avatar URL shows the default image directly instead of going through
            // ImageLoader.
            if (TextUtils.isEmpty(path)) {
                avatarIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, path, avatarIv, R.mipmap.buyer_default);
            }

            final MessageInfo lastMessage = info.getLastMessage();
            //275: 消息已撤回
            if (lastMessage != null && lastMessage.getStatus() == 275) {
                if (lastMessage.isSelf()) {
                    lastMessage.setExtra("您撤回了一条消息");
                } else if (lastMessage.isGroup()) {
                    final String fromName = TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(lastMessage.getGroupNameCard())
                            ? lastMessage.getFromUser() : lastMessage.getGroupNameCard());
                    lastMessage.setExtra(fromName + "撤回了一条消息");
                } else {
                    lastMessage.setExtra("对方撤回了一条消息");
                }
            }

            nameTv.setText(info.getTitle());

            // Rows are recycled, so both fields are cleared first. Without this, a conversation
            // lacking content or time would show the previous row's text.
            messageTv.setText("");
            timeTv.setText("");

            if (info.getLastMessageContent() != null) {
                messageTv.setText(Html.fromHtml(info.getLastMessageContent()));
            }

            if (info.getLastMessageTime() != null) {
                // The stored time is passed to Date as milliseconds since the epoch before
                // formatting.
                timeTv.setText(DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime())));
            }

            // Unread messages are shown only as a dot. The count is not displayed, so 1 and 50
            // look the same.
            if (info.getUnRead() > 0) {
                unreadMsgIv.setVisibility(View.VISIBLE);
            } else {
                unreadMsgIv.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> ChatActivity.start(context, info.getId(),
                    info.getTitle(), info.getApplyrole(), info.isGroup()));

            itemView.setOnLongClickListener(v -> {

                View customView = LayoutInflater.from(context).inflate(R.layout.im_popup_recycler_view, null);

                RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.recycler_view);

                // The menu adapter is built once and shared by every row. Its only entry has key
                // 1, the delete action checked below.
                if (mConversationPopMenueAdapter == null) {

                    List<KeyValue<Integer, String>> list = new ArrayList<>();
                    list.add(new KeyValue<>(1, context.getString(R.string.delete)));
                    mConversationPopMenueAdapter = new ConversationPopMenueAdapter(list);
                }

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(mConversationPopMenueAdapter);

                // The popup offset comes from the row's x and y inside its parent. The offset's y
                // is the row's top plus half its height, so a row at y=200 with height 120 gives
                // 260. The parent is used as the anchor so the offsets match its coordinate space.
                ViewParent parent = itemView.getParent();
                View contentView = itemView;
                if (parent != null && parent instanceof View) {
                    contentView = (View) parent;
                }

                final PopupWindow popupWindow = PopWindowUtils.popupWindow(customView, contentView,
                        (int) v.getX(), (int) (v.getY() + (v.getHeight() / 2)));

                // The listener is replaced on each long press. This way it refers to this row's
                // conversation and this popup, not a row pressed earlier.
                mConversationPopMenueAdapter.setListener((itemPosition, data) -> {
                    if(data.key == 1){

                        popupWindow.dismiss();

                        confirmDeleteConversation(info);
                    }
                });

                // Returning true consumes the long press, so the row's click listener does not
                // also open the chat.
                return true;
            });
        }

        /**
         * Deletion happens only when the user confirms. Cancelling does nothing, and a null
         * conversation shows no dialog.
         */
        private void confirmDeleteConversation(final ConversationInfo conversation) {

            if (conversation == null) {
                return;
            }

            String content = context.getString(R.string.im_is_delete_chat_info);
            String confirm = context.getString(R.string.delete);
            String cancel = context.getString(R.string.cancel);

            final ConfirmDialog.CustomDialogListener listener = new ConfirmDialog.CustomDialogListener() {
                @Override
                public void onConfirmClicked() {
                    ConversationManagerKit.getInstance().deleteConversation(conversation);
                }

                @Override
                public void onCancelClicked() {

                }
            };

            ConfirmDialog dialog = new ConfirmDialog(context);

            dialog.setMessage(content).hideTitle().setConfirm(confirm).setCancel(cancel).setDialogListener(listener);

            dialog.show();
        }
    }
}
