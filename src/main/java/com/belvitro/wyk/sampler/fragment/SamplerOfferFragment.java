/*
 * Shows a sampler a paged list of programmes in two tabs and lets them act on each row: open
 * details, chat with the designer, start an offer, or decline to take the order. Every tab switch,
 * status tab and filter checkbox ends in loadData, which either clears the shared list or asks for
 * the next page. getData then copies the checkbox states, the page and the current user into one
 * reused ProgramReq and calls one of two list endpoints depending on currTab. Replies are added to
 * the list the adapter shows. A reply counts only if currTab and the request sequence number still
 * match the values from when it was sent. onResume triggers a fresh load every time the fragment
 * becomes visible.
 */
package com.belvitro.wyk.sampler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.activity.SamplerOfferActivity;
import com.belvitro.wyk.sampler.activity.SamplerOfferDetailActivity;
import com.belvitro.wyk.sampler.adapter.ProgramSquareAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.OfferDetailInfo;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.sampler.model.ProgramReq;

import java.util.ArrayList;
import java.util.List;

public class SamplerOfferFragment extends BaseRefreshFragment implements View.OnClickListener {

    /**
     * The adapter holds this same list instance and reads it directly, so every clear or addAll
     * must be followed by notifyDataSetChanged for the rows to update.
     */
    private List<ProgramForSampler> list = new ArrayList<>();
    private ProgramSquareAdapter adapter;
    private RecyclerView listView;
    private TextView allTv, pendingTv, passTv, noPassTv;
    private View allFlag, pendingFlag, passFlag, noPassFlag;
    /**
     * A single request object reused by every load. Its status is set only in onClick, so the
     * chosen status tab carries over to all later loads. getData overwrites the page, filter and
     * user fields before each call.
     */
    private ProgramReq req = new ProgramReq();
    private TextView tabTv1, tabTv2;
    private View tabFlag1, tabFlag2;
    private CheckBox cb1, cb2, cb3, cb4;

    /**
     * Sends each row's buttons to navigation or server actions. Every callback gets the
     * ProgramForSampler of the row that was tapped.
     */
    private ProgramSquareAdapter.OnSquareListener onSquareListener = new ProgramSquareAdapter.OnSquareListener() {
        @Override
        public void onMiniDesignClicked(ProgramForSampler info) {
            ProgrammeDetailActivity.start(getContext(), info.getSchemeid(), info.getUserid());
        }

        @Override
        public void onContactDesignerClicked(ProgramForSampler info) {
            // Concatenating with an empty string turns the numeric user id into the String that
            // the chat screen takes.
            ChatActivity.start(getContext(), "" + info.getUserid(), info.getNickname(), 11, false);
        }

        @Override
        public void onToOfferClicked(ProgramForSampler info) {
            toOffer(info);
        }

        @Override
        public void onMyOfferClicked(ProgramForSampler info) {
            SamplerOfferDetailActivity.start(getContext(), info);
        }

        @Override
        public void onNoOrderClicked(ProgramForSampler info) {
            // The scheme id is passed as the offer id. The scheme type is the value getData
            // stamped onto each item, MINI_DESIGN or PROOF_SCHEME depending on the tab.
            rejectOrder(info.getSchemeid(), info.getSchemetype());
        }
    };
    /**
     * 0 selects the miniProgramList endpoint and 1 selects programList. Response callbacks check
     * it so a reply that belongs to the other tab is dropped.
     */
    private int currTab = 0;
    /**
     * Total item count from the last accepted reply, used by loadData to stop paging. For example,
     * with 45 items and mPage at 3, 3 × 20 = 60 ≥ 45, so paging ends without another request.
     */
    private int total = 0;
    /**
     * Raised on every fresh load. Each getData call keeps the value it saw, and a reply whose
     * value no longer matches is ignored, so a slow earlier reply cannot add stale rows.
     */
    private int requestSeq = 0;
    /**
     * Toggling any filter checkbox starts a fresh load. The checkbox states are read again in
     * getData, not passed in here.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, b) -> loadData(false);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the layout root are not applied.
        View view = inflater.inflate(R.layout.sampler_fragment_offer, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also serves as the first load, since creating the view starts no request. It refreshes
        // the list after returning from the offer, detail or chat screens.
        refreshData();
    }

    private void initView(View view) {
        initRefreshLayout(view, true, true);
        cb1 = view.findViewById(R.id.sampler_square_cb1);
        cb2 = view.findViewById(R.id.sampler_square_cb2);
        cb3 = view.findViewById(R.id.sampler_square_cb3);
        cb4 = view.findViewById(R.id.sampler_square_cb4);

        allTv = view.findViewById(R.id.sampler_square_allTv);
        allFlag = view.findViewById(R.id.sampler_square_allFlag);
        pendingTv = view.findViewById(R.id.sampler_square_pendingTv);
        pendingFlag = view.findViewById(R.id.sampler_square_pendingFlag);
        passTv = view.findViewById(R.id.sampler_square_passTv);
        passFlag = view.findViewById(R.id.sampler_square_passFlag);
        noPassTv = view.findViewById(R.id.sampler_square_noPassTv);
        noPassFlag = view.findViewById(R.id.sampler_square_noPassFlag);
        allTv.setOnClickListener(this);
        pendingTv.setOnClickListener(this);
        passTv.setOnClickListener(this);
        noPassTv.setOnClickListener(this);

        tabTv1 = view.findViewById(R.id.sampler_home_tabTv1);
        tabFlag1 = view.findViewById(R.id.sampler_home_tabFlag1);
        tabTv2 = view.findViewById(R.id.sampler_home_tabTv2);
        tabFlag2 = view.findViewById(R.id.sampler_home_tabFlag2);
        view.findViewById(R.id.sampler_home_tab1).setOnClickListener(this);
        view.findViewById(R.id.sampler_home_tab2).setOnClickListener(this);
        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindNoDataView(listView, R.mipmap.no_data, R.string.no_data, true);
        // The adapter wraps the fragment's list field itself rather than a copy, which is why
        // loadData and getData change that field in place.
        adapter = new ProgramSquareAdapter(list);
        adapter.setOnSquareListener(onSquareListener);
        listView.setAdapter(adapter);

        // The checkbox listeners are attached only after the adapter is set, so a checked-change
        // event cannot reach loadData while adapter is still null.
        cb1.setOnCheckedChangeListener(onCheckedChangeListener);
        cb2.setOnCheckedChangeListener(onCheckedChangeListener);
        cb3.setOnCheckedChangeListener(onCheckedChangeListener);
        cb4.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Asks the server whether the scheme can still be ordered before opening the offer screen. If
     * the server refuses, its message is shown as a toast and the user stays on this list.
     */
    private void toOffer(ProgramForSampler info) {
        showLoading();
        SamplerHttpHelper.getInstance().isCanOrder(info.getSchemeid(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                dismissLoading();
                SamplerOfferActivity.start(getContext(), info);
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
            }
        });
    }

    /**
     * The two top tabs switch the data source through resetTabView. Each status tab sets the
     * status string, highlights itself and starts a fresh load. The index passed to
     * resetStatusTabView is 0 for ALL, 1 for PENDING, 2 for PASS and 3 for NO_PASS.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sampler_home_tab1:
                resetTabView(0);
                break;
            case R.id.sampler_home_tab2:
                resetTabView(1);
                break;
            case R.id.sampler_square_allTv:
                req.setStatus("ALL");
                resetStatusTabView(0);
                loadData(false);
                break;
            case R.id.sampler_square_noPassTv:
                req.setStatus("NO_PASS");
                resetStatusTabView(3);
                loadData(false);
                break;
            case R.id.sampler_square_passTv:
                req.setStatus("PASS");
                resetStatusTabView(2);
                loadData(false);
                break;
            case R.id.sampler_square_pendingTv:
                req.setStatus("PENDING");
                resetStatusTabView(1);
                loadData(false);
                break;

        }
    }

    /**
     * Greys out and hides the underline flag of all four status tabs, then highlights only the one
     * chosen. Any value outside 0 to 3 leaves all four unselected.
     */
    private void resetStatusTabView(int checkType) {
        allTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        allFlag.setVisibility(View.GONE);
        pendingTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        pendingFlag.setVisibility(View.GONE);
        passTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        passFlag.setVisibility(View.GONE);
        noPassTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        noPassFlag.setVisibility(View.GONE);
        switch (checkType) {
            case 0:
                allTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                allFlag.setVisibility(View.VISIBLE);
                break;
            case 1:
                pendingTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                pendingFlag.setVisibility(View.VISIBLE);
                break;
            case 2:
                passTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                passFlag.setVisibility(View.VISIBLE);
                break;
            case 3:
                noPassTv.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                noPassFlag.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * currTab is set before loadData so that getData picks the endpoint for the new tab and the
     * replies for the old tab fail their currTab check. cb4 is shown only on the first tab.
     */
    private void resetTabView(int type) {
        currTab = type;
        switch (type) {
            case 0:
                cb4.setVisibility(View.VISIBLE);
                mPage = 0;
                loadData(false);
                tabTv1.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                tabFlag1.setVisibility(View.VISIBLE);
                tabTv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                tabFlag2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                cb4.setVisibility(View.GONE);
                mPage = 0;
                loadData(false);
                tabTv2.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                tabFlag2.setVisibility(View.VISIBLE);
                tabTv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                tabFlag1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * A load-more request fetches the next page only while pages so far cover fewer than total
     * items. Any other call resets to page 0 and replaces the whole list.
     */
    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        if (isLoadMore) {
            if (mPage * 20 >= total) {
                loadComplete();
            } else {
                getData();
            }
        } else {
            // The old rows are cleared and the adapter is notified right away, so the previous
            // results disappear before the new reply arrives.
            list.clear();
            adapter.notifyDataSetChanged();
            // Raising the sequence number makes every reply still in flight out of date.
            requestSeq++;
            mPage = 0;
            getData();
        }
    }

    private void refreshData() {
        loadData(false);
    }

    private void getData() {
        showLoading();
        // Keeps the sequence number at send time so the callback can tell whether a newer fresh
        // load has started since.
        final int seq = requestSeq;
        req.setPageindex(mPage);
        // The page size of 20 must match the 20 used in loadData's end-of-paging check, or paging
        // will stop too early or too late.
        req.setPagesize(20);
        req.setAppointMe(cb4.isChecked());
        req.setSameTeam(cb1.isChecked());
        req.setSpecialTech(cb2.isChecked());
        req.setCommonlyTech(cb3.isChecked());
        // The team and user ids are read from UserManager on every request, so they follow the
        // currently signed-in user.
        req.setTeamid(UserManager.getInstance().getTeamId());
        req.setUserid(UserManager.getInstance().getUserId());
        if (currTab == 0) {
            SamplerHttpHelper.getInstance().miniProgramList(req, new RxSubscriber<CommonListInfo<ProgramForSampler>>() {
                @Override
                public void onSucc(CommonListInfo<ProgramForSampler> info) {
                    // Ignore results that arrive after the tab has been switched or a newer fresh
                    // load has started
                    if (currTab == 0 && seq == requestSeq) {
                        // Each accepted page replaces total, so the paging limit follows the
                        // server's latest count.
                        total = info.getTotalcount();
                        list.addAll(info.getList());
                        // Stamps MINI_DESIGN on every item in the list, including earlier pages.
                        // rejectOrder later sends this value back to the server.
                        for (ProgramForSampler model : list) {
                            model.setSchemetype("MINI_DESIGN");
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The loading indicator and refresh state are cleared even when the reply was
                    // ignored, so the spinner does not stay on screen.
                    dismissLoading();
                    loadComplete();
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                    loadComplete();
                }
            });
        } else {
            // The second tab's list. Its items are stamped PROOF_SCHEME in place of MINI_DESIGN.
            SamplerHttpHelper.getInstance().programList(req, new RxSubscriber<CommonListInfo<ProgramForSampler>>() {
                @Override
                public void onSucc(CommonListInfo<ProgramForSampler> info) {
                    // The same stale-reply guard as the first tab, checked against tab 1.
                    if (currTab == 1 && seq == requestSeq) {
                        total = info.getTotalcount();
                        list.addAll(info.getList());
                        for (ProgramForSampler model : list) {
                            model.setSchemetype("PROOF_SCHEME");
                        }
                        adapter.notifyDataSetChanged();
                    }
                    dismissLoading();
                    loadComplete();
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                    loadComplete();
                }
            });
        }
    }

    /**
     * Shows a confirmation dialog. On confirm it checks with isCanOrder first and calls
     * agreeProgramOrder with an empty list only if that check succeeds. A successful agreement
     * shows a toast and reloads the list from page 0.
     */
    private void agreeOrder(long offerid, String schemeType) {
        showNewConfirmDialog(getString(R.string.sampler_program_audit) + getString(R.string.sampler_can_orders),
                getString(R.string.sampler_program_order_tip), getString(R.string.sampler_program_order_confirm),
                new ConfirmNewDialog.CustomDialogListener() {
                    @Override
                    public void onCancelClicked() {
                    }

                    @Override
                    public void onConfirmClicked() {
                        showLoading();
                        SamplerHttpHelper.getInstance().isCanOrder(offerid, new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aVoid) {
                                SamplerHttpHelper.getInstance().agreeProgramOrder(offerid, schemeType, new ArrayList<>(), new RxSubscriber<Void>() {
                                    @Override
                                    public void onSucc(Void o) {
                                        dismissLoading();
                                        toast(R.string.submit_succ);
                                        refreshData();
                                    }

                                    @Override
                                    public void onErr(AppException e) {
                                        dismissLoading();
                                        toast(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onErr(AppException e) {
                                toast(e.getMessage());
                                dismissLoading();
                            }
                        });
                    }
                });
    }

    /**
     * Shows a confirmation dialog and, on confirm, sends the rejection for the given id and scheme
     * type. On success it shows a toast and reloads the list. On failure only the loading
     * indicator is dismissed and the stack trace printed.
     */
    private void rejectOrder(long offerid, String schemeType) {
        showNewConfirmDialog(getString(R.string.sampler_program_audit) + getString(R.string.sampler_no_orders),
                getString(R.string.sampler_program_order_no_tip), getString(R.string.sampler_program_order_no_confirm), new ConfirmNewDialog.CustomDialogListener() {
                    @Override
                    public void onCancelClicked() {
                    }

                    @Override
                    public void onConfirmClicked() {
                        showLoading();
                        SamplerHttpHelper.getInstance().rejectProgramOrder(offerid, schemeType, new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aVoid) {
                                dismissLoading();
                                toast(R.string.submit_succ);
                                refreshData();
                            }

                            @Override
                            public void onErr(AppException e) {
                                e.printStackTrace();
                                dismissLoading();
                            }
                        });
                    }
                });
    }

    /**
     * Shows the loading indicator and requests the offer detail for the given offer id.
     */
    private void orderDetail(long offerId) {
        showLoading();
        SamplerHttpHelper.getInstance().offerDetail(offerId, new RxSubscriber<OfferDetailInfo>() {
            @Override
            public void onSucc(OfferDetailInfo offerDetailInfo) {

            }

            @Override
            public void onErr(AppException e) {

            }
        });
    }
}
