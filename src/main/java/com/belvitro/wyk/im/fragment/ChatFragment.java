/*
 * Hosts one conversation screen. onCreateView reads the chat and external relation data from the
 * arguments, sets up the chat layout with default styling, text colours and helper customisation,
 * sets the title, and then wires the message, input and more-button listeners. Later lifecycle
 * calls stop audio playback on pause and exit the chat on destroy, and back presses go to the
 * layout. Every step after the arguments are read needs a chatInfo argument; without it the layout
 * stays unset and the fragment shows an unconfigured view.
 */
package com.belvitro.wyk.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.im.dialog.ChatMoreDialog;
import com.belvitro.wyk.im.helper.ChatLayoutHelper;
import com.belvitro.wyk.im.manager.AudioPlayer;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.widget.chat.ChatLayout;
import com.belvitro.wyk.im.widget.input.InputLayout;
import com.belvitro.wyk.im.widget.message.MessageLayout;

public class ChatFragment extends BaseFragment {

    private static final String TAG = ChatFragment.class.getSimpleName();
    private View mBaseView;
    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;

    private ImageView mRightIv;

    /**
     * chatFragment外部依赖的数据
     */
    private int mExternalType;
    /**
     * Passed unchanged together with mExternalType to setExternalRelationView; it is null when the
     * argument is absent.
     */
    private String mExternalData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.im_fragment_chat, null);
        initView();
        initListener();
        return mBaseView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Arguments must be present; a missing bundle throws here. Without "chatInfo" the method
        // returns early, leaving mChatLayout and mRightIv null, and initListener, which runs right
        // after, then skips them.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        mExternalType = bundle.getInt("external_type", 0);
        mExternalData = bundle.getString("external_data");
        if (mChatInfo == null) {
            return;
        }
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);

        mRightIv = mBaseView.findViewById(R.id.right_iv);

        /*
         *  step 1. 初始化默认样式
         *
         */
        mChatLayout.initDefault();

        // 传入单聊或者群聊信息
        mChatLayout.setChatInfo(mChatInfo);

        /*
         *  step 2. 自定义基本样式
         */
        mChatLayout.getMessageLayout()
                .setLeftChatContentFontColor(getResources().getColor(R.color.im_chat_other_text_color));
        mChatLayout.getMessageLayout()
                .setRightChatContentFontColor(getResources().getColor(R.color.im_chat_self_text_color));

        /*
         *  step 3. 自定义高级样式
         */
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        // The helper runs after setChatInfo and the colour settings, so it works on a layout that
        // is already initialised and already holds the chat.
        helper.customizeChatLayout(mChatLayout);

        mChatLayout.setExternalRelationView(mExternalType, mExternalData);
        // setTitleName dereferences mChatLayout and mChatInfo, so it is only reached here, after
        // both are known to be non-null.
        setTitleName();

    }

    /**
     * Must run after initView: the null check covers a missing chatInfo, and mRightIv is then used
     * on the assumption that it was found whenever the layout was.
     */
    private void initListener() {
        if (mChatLayout == null) {
            return;
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The adapter position is shifted down by one before the pop-up menu is shown; a
                // long press at position 3 opens the menu for index 2.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
        });

        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public boolean handleStartGroupLiveActivity() {
                // Returns true without starting anything, and the group member selection callback
                // below likewise does nothing.
                return true;
            }

            @Override
            public void onStartGroupMemberSelectActivity() {
            }
        });

        mRightIv.setOnClickListener((v) -> {
            // A new dialog is built on each tap with the current chat info, so no dialog state
            // carries over between taps.
            new ChatMoreDialog(getContext(), mChatInfo).showDialog();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 3 is handled: the selected user id and name card
        // from the result intent are inserted into the input text. Any other result is ignored
        // after the super call.
        if (requestCode == 1
                && resultCode == 3) {
            String userId = data.getStringExtra("user_id_select");
            String nameCard = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(nameCard, userId);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any sound playing through the shared AudioPlayer instance when the screen leaves
        // the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers fragments created without chatInfo, where no layout was ever set
        // up.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    public boolean onBackPressed() {
        if (mChatLayout == null) {
            return true;
        } else {
            return mChatLayout.onBackPressed();
        }
    }

    private void setTitleName() {
        String chatName;
        // A cooperative buyer's title is the chat name followed by a bracketed string resource,
        // with no lookup.
        if (mChatLayout.isCooperativeBuyer()) {
            chatName = mChatInfo.getChatName()
                    + getString(R.string.im_cooperative_buyer_brackets);
            setTitleTv(mBaseView, chatName);
        } else {
            // Both the returned value and the callback are handled. The return value sets the
            // title right away, falling back to the chat name when it is null. The callback sets
            // the title again if it delivers info while the fragment is not finishing.
            UserSimpleInfo userSimpleInfo = ConversationManagerKit.getInstance().getUserSimpleInfo(mChatInfo.getId(), info -> {
                if (info != null && !isFinishing()) {
                    setTitleTv(mBaseView, info.getConversationName());
                    // The role is copied only when the stored value is 0 or less, so a role of 2
                    // already on the chat stays 2, while a 0 becomes the looked-up role.
                    if (mChatInfo.getApplyrole() <= 0) {
                        mChatInfo.setApplyrole(info.getApplyrole());
                    }
                }
            });
            chatName = mChatInfo.getChatName();
            if (userSimpleInfo != null) {
                chatName = userSimpleInfo.getConversationName();
                if (mChatInfo.getApplyrole() <= 0) {
                    mChatInfo.setApplyrole(userSimpleInfo.getApplyrole());
                }
            }
            // Set immediately, so a title shows whether or not the callback ever fires.
            setTitleTv(mBaseView, chatName);
        }

    }
}
