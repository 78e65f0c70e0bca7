/*
 * Shows the current user's conversation list in a RecyclerView. On creation, and whenever the
 * fragment becomes visible with an empty list, loadData registers the message observer,
 * initializes the IM SDK with the user id, token and IM URL, and only after that succeeds asks
 * ConversationManagerKit for the conversations. The resulting ConversationProvider is handed to
 * the adapter, and every callback posts its UI work through PictureThreadUtils.runOnUiThread.
 * IMEvent posts arrive on the main thread and either refresh a conversation's read state or
 * re-check whether the list should show.
 */
package com.belvitro.wyk.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.event.IMEvent;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.im.adapter.ConversationAdapter;
import com.belvitro.wyk.im.interfaces.IUIKitCallBack;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.manager.HuhuIMMsgObserver;
import com.belvitro.wyk.im.provider.ConversationProvider;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.Logs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseRefreshFragment {

    private ConversationAdapter mAdapter;
    private RecyclerView mRecyclerView;
    @Override
    protected boolean isOnEventBus() {
        // Returning true opts this fragment into the base class's EventBus handling, which the
        // @Subscribe method below relies on.
        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.im_fragment_message, null);
        initView(view);
        showLoading();
        // The first load is never a load-more, so false is passed here and on every later reload.
        loadData(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // If conversations are already present, only the existing adapter is redrawn from the
            // manager. An empty or null list instead repeats the full SDK init and conversation
            // load.
            if (mAdapter.getData()!=null&&mAdapter.getData().size()>0){
                ConversationManagerKit.getInstance().updateAdapter();
            }else {
                showLoading();
                loadData(false);
            }
        }
    }

    private void initView(View view) {
        setTitleTv(view, R.string.message);
        hideBackView(view);
        initRefreshLayout(view, false, true);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without data; its contents arrive later through setDataProvider once
        // loading succeeds.
        mAdapter = new ConversationAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Binds the empty-state image and message shown when the list has no chats.
        bindNoDataView(mRecyclerView,R.mipmap.no_data,R.string.im_you_no_chat_record,true);


    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // The observer is set before init is called, on every load.
        HuhuimSDK.me().setMsgObserver(HuhuIMMsgObserver.me());
        // Loading is two-stage: the conversation request is started only inside succ, so an init
        // failure never reaches ConversationManagerKit.
        HuhuimSDK.me().init(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), HttpUtils.imUrl, new HttpApiCallback<Object>() {
            @Override
            public void succ(Object obj) {
                ConversationManagerKit.getInstance().loadHuhuConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(final Object data) {

                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loaded data is cast to ConversationProvider; any other type
                                // would throw ClassCastException here.
                                mAdapter.setDataProvider((ConversationProvider) data);
                                loadComplete();

                            }
                        });
                    }

                    @Override
                    public void onError(String module, final int errCode, final String errMsg) {
                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadComplete();
                                // Steps the page counter back after a failed load, never below
                                // zero: 2 becomes 1, and 0 stays 0.
                                if(mPage > 0){
                                    mPage --;
                                }
                                toast(errMsg);
                                Logs.i("MessageFragment", "errCode="+errCode+",errMsg="+errMsg);
                            }
                        });
                    }
                });
            }

            // An SDK init failure only ends the loading state, with no toast and no page rollback.
            @Override
            public void error(String msg, String module) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadComplete();
                    }
                });
            }
        });
    }



    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the adapter can be touched directly
     * without posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event){
        switch (event.getAction()) {
            case 4:
                // For action 4 the event's data, in string form, is taken as the conversation id.
                // It is marked read first, and the adapter is redrawn afterwards so the change
                // shows.
                String conid = event.getData().toString();
                ConversationManagerKit.getInstance().refreshMessageRead(conid);
                ConversationManagerKit.getInstance().updateAdapter();
                break;
            case 9:
               // Action 9 only delegates to judgeWhetherShowList; any other action is ignored.
               judgeWhetherShowList();
                break;
        }
    }
}
