/*
 * Binds each sample order to a list row that shows its summary and, depending on its status, agree
 * status, cancel request and fabric replenishment state, a set of action buttons. All decisions
 * happen in ViewHolder.loadData. It first resolves resource ids and visibilities into local
 * variables, then applies them, so each bind resets the visibility of every view it may have
 * changed for a previous item. Clicks open chat, logistics, material delivery, replenishment or
 * order detail screens. Cancel reviews go through ProgrammeOrderStatusManager with the activity,
 * fragment and listener held by the adapter.
 */
package com.belvitro.wyk.buyer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.manager.ProgrammeOrderStatusManager;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.activity.LogisticsActivity;
import com.belvitro.wyk.sampler.activity.ReplenishmentDetailActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

public class BuyerSampleOrderAdapter extends BaseRecyclerAdapter<SamplerOrderInfo, BuyerSampleOrderAdapter.ViewHolder> {
    /**
     * These three are not used for drawing; they are only passed to
     * ProgrammeOrderStatusManager.cancelOrderProofReview from the cancel-review click handlers.
     */
    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    private MyOnClickListener<SamplerOrderInfo> mListener;
    /**
     * Corner radius for the order image: 6 dp converted to pixels once in the constructor, not on
     * every bind.
     */
    private int mIconRadius;

    public BuyerSampleOrderAdapter(BaseActivity activity, BaseFragment fragment, List<SamplerOrderInfo> data, MyOnClickListener<SamplerOrderInfo> listener) {
        super(data);
        mBaseActivity = activity;
        mBaseFragment = fragment;
        mListener = listener;
        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 6);
    }

    @Override
    public void onHolder(ViewHolder holder, SamplerOrderInfo info, int position) {
        holder.loadData(info, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_sample_order));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView orderNumberTv, statusTv, teamNameTv, titleTv, priceTv, buyersTv, creatTimeTv, remainingTv;
        TextView contactOrdererTv, contactSampleTv, viewSampleFlowTv, changeTipTv, changeStatusTv, changeTipBfTv, changeStatusBfTv;
        View contactSampleView, viewSampleFlowView;
        LinearLayout changeTipLl, changeTipBfLl;
        ImageView iconIv, specialTechIv, tipOrangeIv, teamIv;

        public ViewHolder(View itemView) {
            super(itemView);
            orderNumberTv = itemView.findViewById(R.id.order_number_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            iconIv = itemView.findViewById(R.id.icon_iv);
            teamNameTv = itemView.findViewById(R.id.team_name_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            specialTechIv = itemView.findViewById(R.id.special_tech_iv);
            priceTv = itemView.findViewById(R.id.price_tv);
            buyersTv = itemView.findViewById(R.id.buyers_tv);
            creatTimeTv = itemView.findViewById(R.id.creat_time_tv);
            tipOrangeIv = itemView.findViewById(R.id.tip_orange_iv);
            remainingTv = itemView.findViewById(R.id.remaining_tv);
            contactOrdererTv = itemView.findViewById(R.id.contact_orderer_tv);
            contactSampleView = itemView.findViewById(R.id.contact_sample_view);
            contactSampleTv = itemView.findViewById(R.id.contact_sample_tv);
            viewSampleFlowView = itemView.findViewById(R.id.view_sample_flow_view);
            viewSampleFlowTv = itemView.findViewById(R.id.view_sample_flow_tv);
            changeTipLl = itemView.findViewById(R.id.change_tip_ll);
            changeTipTv = itemView.findViewById(R.id.change_tip_tv);
            changeStatusTv = itemView.findViewById(R.id.change_status_tv);
            changeTipBfLl = itemView.findViewById(R.id.change_tip_bfll);
            changeTipBfTv = itemView.findViewById(R.id.change_tip_bftv);
            changeStatusBfTv = itemView.findViewById(R.id.change_status_bftv);
            teamIv = itemView.findViewById(R.id.team_iv);
        }

        public void loadData(SamplerOrderInfo info, int position) {
            if (null == info) {
                return;
            }

            orderNumberTv.setText(context.getString(R.string.buyer_order_number_colon) + info.getOrdernum());
            statusTv.setText(info.getAgreestatusshow());
            ImageLoader.loadCornerImage(context, info.getPath(), iconIv, R.mipmap.buyer_default, mIconRadius);
            teamNameTv.setText(info.getSellernickname());
            // The team name and team icon are hidden together when the seller team id is 0.
            teamNameTv.setVisibility(info.getSellerteamid() == 0 ? View.GONE : View.VISIBLE);
            teamIv.setVisibility(info.getSellerteamid() == 0 ? View.GONE : View.VISIBLE);
            titleTv.setText(info.getTitle());
            priceTv.setText(context.getString(R.string.coin) + info.getDetailamtshow());
            specialTechIv.setVisibility(info.getSpecialtech() == 1 ? View.VISIBLE : View.GONE);
            buyersTv.setText(context.getString(R.string.buyer_buyers_colon) + info.getOrdernickname());
            // Only the part before the first space is shown, so an order date of the form "D T"
            // becomes "D". A value with no space, or an empty or null one, is shown as it is.
            String date = info.getOrderdate();
            if (!TextUtils.isEmpty(date)) {
                int index = date.indexOf(" ");
                if (index >= 0) {
                    date = date.substring(0, index);
                }
            }
            creatTimeTv.setText(date);
            // These three are reset on every bind because a recycled holder may still carry the
            // state of the item it showed before. This adapter never shows the orange tip or the
            // remaining text itself.
            tipOrangeIv.setVisibility(View.GONE);
            remainingTv.setVisibility(View.GONE);
            creatTimeTv.setVisibility(View.VISIBLE);
            // The layout params object is changed in place and applied again below; every branch
            // sets the width, so a recycled holder does not keep the width it last had.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contactOrdererTv.getLayoutParams();

            // Defaults for a normal order: both contact buttons and the flow button visible, grey
            // contact text, no flow label and no tip rows. A 0 resource id means there is nothing
            // to show for the rows decided further down.
            int contactTipVisible = View.VISIBLE;
            int viewFlowVisible = View.VISIBLE;
            int viewFlowTipRes = 0;
            int contactColor = R.color.color_666666;
            int cancelReviewTipRes = 0, successTipRes = 0;
            int cancelReviewStatus = 0, successStatus = 0;
            // Paying orders get a single full-width blue contact button, with the sample contact
            // and flow buttons hidden. Cancelled orders keep both contact buttons but hide the
            // flow. In any other status the flow label comes from the agree status. Codes other
            // than 815 and 817 leave it at 0, which hides the flow button below.
            if (info.getStatus() == Constants.STATUS_PAYING) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contactTipVisible = View.GONE;
                contactColor = R.color.color_248ef8;
                viewFlowVisible = View.GONE;
            } else if (info.getStatus() == Constants.STATUS_CANCEL) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewFlowVisible = View.GONE;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                switch (info.getAgreestatus()) {
                    case 815:
                        viewFlowTipRes = R.string.buyer_i_want_send_fabric;
                        break;
                    case 817:
                        viewFlowTipRes = R.string.buyer_view_fabric_accessories_logistics;
                        break;
                }
            }

            contactOrdererTv.setLayoutParams(params);
            contactOrdererTv.setTextColor(context.getResources().getColor(contactColor));
            contactSampleView.setVisibility(contactTipVisible);
            contactSampleTv.setVisibility(contactTipVisible);

            // A pending cancel request overrides any flow label set above. The wording differs by
            // whether the current user is the orderer or the seller, and only the seller case gets
            // the extra review button.
            if ("APPLY".equals(info.getProofcancelstatus()) && info.getOrderuserid() == UserManager.getInstance().getUserId()) {
                cancelReviewTipRes = R.string.buyer_sampler_cancel_ordering_wait_review;
                viewFlowTipRes = R.string.buyer_cancel_order_review;
            } else if ("APPLY".equals(info.getProofcancelstatus()) && info.getSelleruserid() == UserManager.getInstance().getUserId()) {
                cancelReviewTipRes = R.string.buyer_sampler_cancel_ordering_wait_review2;
                viewFlowTipRes = R.string.buyer_cancel_order_review;
                cancelReviewStatus = R.string.buyer_cancel_order_review;
            } else {
                changeTipLl.setVisibility(View.GONE);
            }

            // The tip row shows only when one of the two cancel branches ran. Its review button
            // shows only in the seller branch, since the orderer branch leaves cancelReviewStatus
            // at 0.
            if (0 == cancelReviewTipRes) {
                changeTipLl.setVisibility(View.GONE);
            } else {
                changeTipLl.setVisibility(View.VISIBLE);
                changeTipTv.setText(cancelReviewTipRes);
            }

            if (0 == cancelReviewStatus) {
                changeStatusTv.setVisibility(View.GONE);
            } else {
                changeStatusTv.setVisibility(View.VISIBLE);
                changeStatusTv.setText(cancelReviewStatus);
            }

            // The replenishment row is considered only when the status value is 10 or more.
            // PENDING_DEAL shows the view-application button. AGREE_P_DELIVERY shows the reissue
            // button only while no send type is recorded, so once a send type is set the row
            // hides. Any other state leaves both ids at 0.
            if (info.getStatus() >= 10) {
                if ("PENDING_DEAL".equals(info.getMaterialreplenishstatus())) {
                    successTipRes = R.string.buyer_received_sampler_fabric_replenishment_apply;
                    successStatus = R.string.buyer_view_application;
                } else if ("AGREE_P_DELIVERY".equals(info.getMaterialreplenishstatus())
                        && StringUtils.isEmpty(info.getMaterialreplenishsendtype())) {
                    successTipRes = R.string.buyer_you_agree_replenishment_please_complete;
                    successStatus = R.string.buyer_reissue_fabric_accessories;
                }
            }

            if (0 == successTipRes) {
                changeTipBfLl.setVisibility(View.GONE);
            } else {
                changeTipBfLl.setVisibility(View.VISIBLE);
                changeTipBfTv.setText(successTipRes);
            }

            if (0 == successStatus) {
                changeStatusBfTv.setVisibility(View.GONE);
            } else {
                changeStatusBfTv.setVisibility(View.VISIBLE);
                changeStatusBfTv.setText(successStatus);
            }

            // A 0 label hides the flow button even where the status branch left it visible, for
            // example a normal order whose agree status is neither 815 nor 817 and that has no
            // cancel request.
            if (0 == viewFlowTipRes) {
                viewFlowVisible = View.GONE;
            } else {
                viewSampleFlowTv.setText(viewFlowTipRes);
            }

            viewSampleFlowView.setVisibility(viewFlowVisible);
            viewSampleFlowTv.setVisibility(viewFlowVisible);

            // Click listeners are replaced on every bind, so each click acts on the order bound
            // last to this holder.
            contactOrdererTv.setOnClickListener(view -> {
                ChatActivity.start(context, info.getOrderuserid() + "", info.getOrdernickname(), 3, false, 129, info);
            });

            // The sample chat opens only when a proof worker id above 0 is assigned; otherwise the
            // user just gets a toast.
            contactSampleTv.setOnClickListener(view -> {
                if (info.getProofworkerid() > 0) {
                    ChatActivity.start(context, info.getProofworkerid() + "", info.getProofworkername(), 12, false, 129, info);
                } else {
                    ToastUtil.showToast(R.string.unallocated_sampler);
                }
            });

            // The flow listener is attached only when the button ended up visible. At click time
            // it repeats the bind decision: a pending cancel request opens the cancel review.
            // Otherwise, agree status 815 opens material sending, unless selfplate is 1, which
            // only shows a toast; 817 opens logistics.
            if (viewSampleFlowTv.getVisibility() == View.VISIBLE) {
                viewSampleFlowTv.setOnClickListener(view -> {
                    if ("APPLY".equals(info.getProofcancelstatus())) {
                        ProgrammeOrderStatusManager.cancelOrderProofReview(mBaseActivity, mBaseFragment, info, mListener);
                    } else {
                        switch (info.getAgreestatus()) {
                            case 815://请买手发面辅料
                                if (info.getSelfplate() == 1) {
                                    ToastUtil.showToast(R.string.wait_upload_selfplat_file);
                                } else {
                                    ImmediateDeliveryActivity.startSendMaterial(context, info);
                                }
                                break;
                            case 817:
                                LogisticsActivity.start(context, info);
                                break;
                        }
                    }
                });
            }

            // This pair is visible together only in the seller cancel branch, so the review button
            // there opens the same cancel review as the flow button.
            if (changeTipLl.getVisibility() == View.VISIBLE && changeStatusTv.getVisibility() == View.VISIBLE) {
                changeStatusTv.setOnClickListener(view -> {
                    ProgrammeOrderStatusManager.cancelOrderProofReview(mBaseActivity, mBaseFragment, info, mListener);
                });
            }
            // The click routes by replenishment state again: PENDING_DEAL opens the application
            // detail, and AGREE_P_DELIVERY opens delivery for the replenishment.
            if (changeTipBfLl.getVisibility() == View.VISIBLE && changeStatusBfTv.getVisibility() == View.VISIBLE) {
                changeStatusBfTv.setOnClickListener(view -> {
                    if ("PENDING_DEAL".equals(info.getMaterialreplenishstatus())) {
                        ReplenishmentDetailActivity.start(context, info);
                    } else if ("AGREE_P_DELIVERY".equals(info.getMaterialreplenishstatus())) {
                        ImmediateDeliveryActivity.startForReplenish(context, info);
                    }
                });
            }
            // A tap anywhere else on the row opens the order detail screen.
            itemView.setOnClickListener(view -> SamplerOrderActivity.start(context, info));

            // This runs last. For cancelled orders and agree statuses 720 and 710 it hides the
            // cancel tip row even if a request branch showed it, and sets the status text to
            // color_999999. All other orders get color_E75E0B.
            if (info.getStatus() == Constants.STATUS_CANCEL || info.getAgreestatus() == 720 || info.getAgreestatus() == 710) {
                statusTv.setTextColor(context.getResources().getColor(R.color.color_999999));
                changeTipLl.setVisibility(View.GONE);
            } else {
                statusTv.setTextColor(context.getResources().getColor(R.color.color_E75E0B));
            }
        }
    }
}
