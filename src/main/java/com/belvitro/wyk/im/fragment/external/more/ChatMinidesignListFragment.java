/*
 * Lists programmes for the current user and team that match the search text, 20 per page, and
 * sends a tapped one into the chat as a "CUSTOM_EVENT_MINIDESIGN" message. Team and user ids are
 * read from UserManager on every load, so a change of either applies from the next search or
 * refresh. Results go to ChatProgrammeAdapter, whose clicks return to onClick here.
 */
package com.belvitro.wyk.im.fragment.external.more;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.adapter.external.ChatProgrammeAdapter;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;

import java.util.List;

public class ChatMinidesignListFragment extends BaseChatMoreListFragment implements MyOnClickListener<MaterialProgrammeInfo> {

    private ChatProgrammeAdapter mAdapter;

    @Override
    public void initAdapterAndHint() {
        mSearchEt.setHint(R.string.im_please_input_programme_keyword);
        mAdapter = new ChatProgrammeAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData(boolean more) {
        super.loadData(more);
        String kws = mSearchEt.getText().toString().trim();
        long teamId = UserManager.getInstance().getTeamId();
        // The request is scoped by keyword, team id, user id and mPage with a page size of 20; the
        // remaining arguments are fixed at 0 or null.
        BuyerHttpHelper.getInstance().programmerList(this,
                0,
                kws,
                null,
                0,
                0L,
                0L,
                teamId,
                UserManager.getInstance().getUserId(),
                mPage,
                20,
                new RxSubscriber<CommonListInfo<MaterialProgrammeInfo>>() {
                    @Override
                    public void onSucc(CommonListInfo<MaterialProgrammeInfo> commonListInfo) {
                        // A null response gives the adapter a null list, so the list is still
                        // updated and loadComplete still runs.
                        List<MaterialProgrammeInfo> list = null;
                        if (commonListInfo != null) {
                            list = commonListInfo.getList();
                        }
                        mAdapter.setData(list, isMore());
                        loadComplete();
                    }

                    @Override
                    public void onErr(AppException e) {

                        // Failures go to the base class's onLoadError instead of touching the
                        // adapter.
                        onLoadError(e);
                    }
                });
    }

    @Override
    public void onClick(int id, MaterialProgrammeInfo materialProgrammeInfo) {
        // Null rows and ids other than the send button do nothing.
        if (materialProgrammeInfo == null) return;
        switch (id) {
            case R.id.send_tv:
                sendMessage("CUSTOM_EVENT_MINIDESIGN", materialProgrammeInfo);
                break;
            default:
                break;
        }
    }

}
