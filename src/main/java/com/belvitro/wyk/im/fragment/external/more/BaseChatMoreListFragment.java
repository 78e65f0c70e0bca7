/*
 * Hosts a searchable, paged list inside a chat panel and sends a picked row into the conversation
 * as a custom message. onCreateView inflates the layout, lets the subclass install its adapter and
 * hint through initAdapterAndHint, wires the search box, then starts the first load. Subclasses
 * override loadData to query by the current search text and mPage. Every edit of the search text
 * resets mPage to 0 and reloads. Sending serializes the row, sends it and closes the panel through
 * the IChatLayout given to setChatLayout; without one, sending does nothing.
 */
package com.belvitro.wyk.im.fragment.external.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.im.interfaces.IChatLayout;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.utils.MessageInfoUtil;
import com.belvitro.wyk.utils.ObjUtils;

public abstract class BaseChatMoreListFragment extends BaseRefreshFragment {

    protected EditText mSearchEt;
    protected ImageView mSearchClearIv;
    protected RecyclerView mRecyclerView;

    /**
     * Panel host supplied by setChatLayout; closing and sending are skipped while it is null.
     */
    protected IChatLayout mChatLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.im_fragment_base_chat_more_list, null);
        initView(contentView);
        initListener();
        showLoading();
        loadData(false);
        return contentView;
    }

    private void initView(View contentView) {
        initRefreshLayout(contentView, true, false);
        mSearchEt = contentView.findViewById(R.id.search_et);
        mSearchClearIv = contentView.findViewById(R.id.search_clear_iv);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the list and search views are found, so subclasses can set the hint and
        // adapter on them, and before the first loadData in onCreateView.
        initAdapterAndHint();
    }

    private void initListener() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    mSearchClearIv.setVisibility(View.GONE);
                } else {
                    mSearchClearIv.setVisibility(View.VISIBLE);
                }
                // Any edit, clearing included, restarts from the first page so earlier results are
                // replaced; typing "ab" one letter at a time fires two reloads, for "a" and then
                // "ab".
                mPage = 0;
                loadData(false);
            }
        });
        // Setting empty text fires afterTextChanged above, which hides this icon and reloads page
        // 0 with an empty keyword.
        mSearchClearIv.setOnClickListener(v -> mSearchEt.setText(""));
    }

    public void setChatLayout(IChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }

    public void closeRelation() {
        if (mChatLayout != null) {
            mChatLayout.hideExternalRelationView();
        }
    }

    public void closeMore() {
        if (mChatLayout != null) {
            mChatLayout.hideExternalMoreView();
        }
    }

    public void sendMessage(String customType, Object data) {
        if (mChatLayout != null) {
            // The item is turned into JSON and wrapped as a custom message tagged with customType;
            // the more panel is hidden only after the send call.
            MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(customType, ObjUtils.obj2Json(data));
            mChatLayout.sendMessage(messageInfo, false);
            closeMore();
        }
    }

    public abstract void initAdapterAndHint();

}
