package com.belvitro.wyk.im.helper;

import android.content.Context;

import com.belvitro.wyk.im.fragment.external.ChatBuyerUserFragment;
import com.belvitro.wyk.im.fragment.external.ChatSamplerUserFragment;
import com.belvitro.wyk.im.fragment.external.relation.BaseChatExternalFragment;
import com.belvitro.wyk.im.widget.chat.ChatLayout;
import com.belvitro.wyk.manager.UserManager;

/**
 * 按当前用户的角色定制聊天界面
 */
public class ChatLayoutHelper {

    /**
     * @param context 聊天界面所在的 Activity；面板由 ChatLayout 放进这个 Activity，这里不需要保存
     */
    public ChatLayoutHelper(Context context) {
    }

    /**
     * 输入栏的"更多"按钮打开可发送内容的面板（再点一次关闭）：打样师是两类订单，
     * 其他角色按对方的角色是买手、方案或订单
     */
    public void customizeChatLayout(final ChatLayout layout) {
        layout.getInputLayout().setOnMoreClickListener(v -> {
            if (layout.isExternalMoreViewShown()) {
                layout.hideExternalMoreView();
                return;
            }
            BaseChatExternalFragment fragment;
            if (UserManager.getInstance().isSampler()) {
                fragment = ChatSamplerUserFragment.newInstance(0);
            } else {
                // 合作买手要在面板打开时判断：卡片在 customizeChatLayout 之后才设置
                fragment = ChatBuyerUserFragment.newInstance(0, layout.isCooperativeBuyer());
            }
            layout.showExternalMoreView(fragment);
        });
    }
}
