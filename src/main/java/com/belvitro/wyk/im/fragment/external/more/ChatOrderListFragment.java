/*
 * Searches orders from one of three sources chosen by the "type" argument and sends a tapped order
 * into the chat as a "CUSTOM_EVENT_ORDER" message. Type 0 pages through
 * BuyerHttpHelper.sellerOrderList; types 1 and 2 both use SamplerHttpHelper.samplerOrderList and
 * differ only in the target type they pass. Each path uses the search text, mPage and a page size
 * of 20, and fills the same ChatOrderAdapter.
 */
package com.belvitro.wyk.im.fragment.external.more;

import android.os.Bundle;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.adapter.external.ChatOrderAdapter;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SearchInfo;

import java.util.List;

public class ChatOrderListFragment extends BaseChatMoreListFragment implements MyOnClickListener<SamplerOrderInfo> {

    /**
     * Source selector read from the arguments; stays 0 when none is given.
     */
    private int mType;
    private ChatOrderAdapter mAdapter;
    private SearchInfo mSearchInfo;

    /**
     * Stores the selector in the arguments; a value other than 0, 1 or 2 makes loadData send no
     * request.
     */
    public static ChatOrderListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ChatOrderListFragment fragment = new ChatOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initAdapterAndHint() {
        // Read here because initAdapterAndHint runs inside onCreateView before the first loadData,
        // so the first load already uses the right source. A missing bundle or key leaves mType at
        // 0, the buyer source.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }

        mSearchEt.setHint(R.string.im_please_input_order_keyword);
        mAdapter = new ChatOrderAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData(boolean more) {
        super.loadData(more);
        String kws = mSearchEt.getText().toString().trim();

        // For example, newInstance(2) routes every load to loadSamplerData(kws, 21).
        switch (mType) {
            case 0:
                loadBuyerData(kws);
                break;
            case 1:
                loadSamplerData(kws, 19);
                break;
            case 2:
                loadSamplerData(kws, 21);
                break;
            default:
                break;
        }
    }

    private void loadBuyerData(String kws) {
        // The keyword and mPage are the only changing arguments; the other filters are fixed null
        // or 0 and the page size is 20.
        BuyerHttpHelper.getInstance().sellerOrderList(this, kws, null, null, 0, null, null, mPage, 20, new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> commonListInfo) {
                // A null response yields a null list for the adapter, and the load is still marked
                // complete.
                List<SamplerOrderInfo> list = null;
                if (commonListInfo != null) {
                    list = commonListInfo.getList();
                }
                mAdapter.setData(list, isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                onLoadError(e);
            }
        });
    }

    private void loadSamplerData(String kws, int type) {
        // One SearchInfo is created lazily and reused; key, page index, page size and target type
        // are overwritten on every call, so those four always match the current request.
        if (mSearchInfo == null) {
            mSearchInfo = new SearchInfo();
        }
        mSearchInfo.setKey(kws);
        mSearchInfo.setPageindex(mPage);
        mSearchInfo.setPagesize(20);
        mSearchInfo.setTargettype(type);
        SamplerHttpHelper.getInstance().samplerOrderList(mSearchInfo, new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> commonListInfo) {
                // Same handling as the buyer path: a null response gives a null list, and
                // completion follows the adapter update.
                List<SamplerOrderInfo> list = null;
                if (commonListInfo != null) {
                    list = commonListInfo.getList();
                }
                mAdapter.setData(list, isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                onLoadError(e);
            }
        });
    }

    @Override
    public void onClick(int id, SamplerOrderInfo samplerOrderInfo) {
        // Null rows and ids other than the send button are ignored.
        if (samplerOrderInfo == null) return;
        switch (id) {
            case R.id.send_tv:
                sendMessage("CUSTOM_EVENT_ORDER", samplerOrderInfo);
                break;
            default:
                break;
        }
    }

}
