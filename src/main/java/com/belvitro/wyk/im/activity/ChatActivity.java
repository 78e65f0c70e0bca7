package com.belvitro.wyk.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.fragment.ChatFragment;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.utils.ObjUtils;

/**
 * 单聊界面，内容是 ChatFragment
 */
public class ChatActivity extends BaseActivity {

    private ChatFragment mChatFragment;

    /**
     * @param id        对方的用户 id
     * @param chatName  对方的名称，查到用户信息前作为标题
     * @param applyrole 对方的角色，未知时传 0
     */
    public static void start(Context context, String id, String chatName, int applyrole, boolean isGroup) {
        start(context, id, chatName, applyrole, isGroup, 0, null);
    }

    /**
     * @param externalType 带入聊天的对象类型：130 询价、132 方案、133 买手（显示为可发送的卡片）
     * @param externalData 带入的对象，转成 JSON 传给聊天界面
     */
    public static void start(Context context, String id, String chatName, int applyrole, boolean isGroup,
                             int externalType, Object externalData) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(id);
        chatInfo.setChatName(chatName);
        chatInfo.setApplyrole(applyrole);
        chatInfo.setGroup(isGroup);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("external_type", externalType);
        if (externalData != null) {
            intent.putExtra("external_data", ObjUtils.obj2Json(externalData));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的 Fragment：卡片和面板放在 ChatLayout 里的容器中，重建时容器还不存在；
        // 聊天内容每次都从服务端重新加载
        super.onCreate(null);
        setContentView(R.layout.im_activity_chat);

        mChatFragment = new ChatFragment();
        // 参数 "chatInfo"、"external_type"、"external_data" 原样交给 ChatFragment
        mChatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.chat_container, mChatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // ChatFragment 返回 false 表示这次返回键已被处理（关闭了"更多"面板）
        if (mChatFragment == null || mChatFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
