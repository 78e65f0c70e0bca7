/*
 * Lists sampler bindings for the current user, filtered by a type argument that loadData maps to
 * the view segment of the proofworker-list request: TEAM, OTHER or ALL. The view is built in
 * onCreateView and the first load starts in onViewCreated, so mType and mAdapter are set before
 * any request runs. For type 0 a successful load counts entries whose status is BINDED and posts
 * that count as SamplerBindEvent action 3, along with the server's count as action 4. Other
 * instances of this fragment receive action 3 over EventBus and copy the count into their
 * adapters. Action 1 reloads the list, and action 2 removes one entry by its long id.
 */
package com.belvitro.wyk.buyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.adapter.SamplerBindAdapter;
import com.belvitro.wyk.buyer.event.SamplerBindEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.SamplerBindInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SamplerBindListFragment extends BaseRefreshFragment {

    /**
     * 1 maps to TEAM and 2 to OTHER; any other value maps to ALL, including 0 when no argument was
     * given. Only type 0 posts counts and toggles the tip view.
     */
    private int mType;
    private SamplerBindAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mTipLl;

    /**
     * The type is stored in the arguments bundle under "type" so initView can read it back,
     * including after the system recreates the fragment.
     */
    public static SamplerBindListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        SamplerBindListFragment fragment = new SamplerBindListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_sampler_bind_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the view exists, because the success callback writes to
        // mAdapter and mTipLl.
        loadData(false);
    }


    private void initView(View view) {
        // With no arguments, mType stays 0 and the list behaves as ALL.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }

        mTipLl = view.findViewById(R.id.tip_ll);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        initRefreshLayout(view, false, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data and is filled by setData in onSucc.
        mAdapter = new SamplerBindAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.buyer_you_not_bind_sampler, true);
    }

    @Override
    public void loadData(boolean loadmore) {
        super.loadData(loadmore);

        // For example, mType 2 gives "OTHER", so the request path becomes
        // user/bind/proofworkerlist/OTHER/{userid}.
        String view;
        switch (mType) {
            case 1:
                view = "TEAM";
                break;
            case 2:
                view = "OTHER";
                break;
            default:
                view = "ALL";
                break;
        }
        BuyerHttpHelper.getInstance().getProofworkerList(this, view, UserManager.getInstance().getUserId(), new RxSubscriber<CommonListInfo<SamplerBindInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerBindInfo> info) {
                // A null reply leaves list null and bindCount 0, so the adapter is given null.
                List<SamplerBindInfo> list = null;
                int bindCount = 0;
                if (info != null) {
                    list = info.getList();
                    bindCount = info.getCount();
                }

                // The whole list is replaced on every load; this request sends no page number.
                mAdapter.setData(list, false);
                //通知底部刷新栏
                loadComplete();

                if (mType == 0) {
                    int bindCount1 = 0;
                    // For example, statuses BINDED, BINDED and one other give bindCount1 = 2,
                    // while bindCount keeps the server's count, for example 3.
                    if (list != null && list.size() > 0) {
                        for (SamplerBindInfo bindInfo : list) {
                            if (bindInfo != null && "BINDED".equals(bindInfo.getStatus())) {
                                bindCount1++;
                            }
                        }
                    }

                    mAdapter.setBindCount(bindCount1);
                    // Action 3 is meant for the TEAM and OTHER instances. This instance returns
                    // early on action 3, which is why it set its own count on the line above.
                    new SamplerBindEvent(3, bindCount1).post();
                    new SamplerBindEvent(4, bindCount).post();
                    // The tip is shown only when the adapter is empty after the load.
                    mTipLl.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onErr(AppException ex) {
                onLoadError(ex);
            }
        });
    }

    @Override
    protected boolean isOnEventBus() {
        // Returning true marks this fragment for EventBus delivery, which onSamplerBindEvent
        // depends on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSamplerBindEvent(SamplerBindEvent event) {
        // Events are ignored while finishing, or before initView has created the adapter.
        if (event != null && !isFinishing() && mAdapter != null) {
            switch (event.getAction()) {
                case 1:
                    //刷新
                    mPage = 0;
                    loadData(false);
                    break;
                case 2:
                    //删除
                    if (event.getData() != null && event.getData() instanceof Long) {
                        // The Long payload is unboxed to the id of the entry to remove.
                        mAdapter.remove((long) event.getData());
                        loadComplete();

                        if (mType == 0) {
                            // After a removal, the local item count is posted as action 4, not the
                            // server count that onSucc posts.
                            int total = mAdapter.getItemCount();
                            mTipLl.setVisibility(total > 0 ? View.GONE : View.VISIBLE);
                            new SamplerBindEvent(4, total).post();
                        }
                    }
                    break;
                case 3:
                    //绑定的数量
                    if (mType == 0) {
                        // The ALL instance counts bound entries itself, so it skips action 3,
                        // including the events it posted.
                        return;
                    }
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        // The Integer payload is unboxed into the adapter's bind count.
                        mAdapter.setBindCount((int) event.getData());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
