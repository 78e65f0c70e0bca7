/*
 * Lists buyers matching the search text, 20 per page, and sends a tapped buyer into the chat as a
 * "CUSTOM_EVENT_BUYER" message. Rows come from BuyerHttpHelper.buyerSearch into ChatBuyerAdapter,
 * whose clicks return to onClick here.
 */
package com.belvitro.wyk.im.fragment.external.more;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.adapter.external.ChatBuyerAdapter;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.model.CommonListInfo;

import java.util.List;

public class ChatBuyerListFragment  extends BaseChatMoreListFragment implements MyOnClickListener<MaterialBuyerInfo> {

    private ChatBuyerAdapter mAdapter;

    @Override
    public void initAdapterAndHint() {
        mSearchEt.setHint(R.string.im_please_input_buyer_keyword);
        mAdapter = new ChatBuyerAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData(boolean more) {
        super.loadData(more);
        String kws = mSearchEt.getText().toString().trim();
        // Only the keyword and mPage change between calls; the other filter arguments are fixed
        // and the page size is 20.
        BuyerHttpHelper.getInstance().buyerSearch(this, kws, null, 0L, 0L, "ALL", mPage, 20, new RxSubscriber<CommonListInfo<MaterialBuyerInfo>>() {
            @Override
            public void onSucc(CommonListInfo<MaterialBuyerInfo> commonListInfo) {
                // A null response hands the adapter a null list, so the list is still updated and
                // the load still completes.
                List<MaterialBuyerInfo> list = null;
                if (commonListInfo != null) {
                    list = commonListInfo.getList();
                }
                // isMore() is read when the response arrives and tells the adapter how to apply
                // this page.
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
    public void onClick(int id, MaterialBuyerInfo materialBuyerInfo) {
        // Null rows and any id other than the send button are ignored.
        if (materialBuyerInfo == null) return;
        switch (id) {
            case R.id.send_tv:
                sendMessage("CUSTOM_EVENT_BUYER", materialBuyerInfo);
                break;
            default:
                break;
        }
    }

}
