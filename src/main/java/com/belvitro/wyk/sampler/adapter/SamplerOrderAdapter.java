/*
 * Binds sample order rows in a list, choosing one of two layouts and a set of action buttons from
 * each order's fields. The adapter creates a ViewHolder for each row from one item layout and
 * passes each bound order to loadData. loadData resets every action view, attaches click handlers
 * that forward the order to the single OnOrderMenuClickListener, and then calls initSizeView for
 * targettype 21 or initOrderView for any other type. Those two methods only switch views on or off
 * on top of that reset, so the order of calls inside loadData matters. The listener is shared by
 * all rows and read at click time, so it can be set before or after binding.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class SamplerOrderAdapter extends BaseRecyclerAdapter<SamplerOrderInfo, SamplerOrderAdapter.ViewHolder> {

    /**
     * Shared by all rows and read only inside click handlers, so while it is null the buttons do
     * nothing.
     */
    private OnOrderMenuClickListener listener;

    public SamplerOrderAdapter(List<SamplerOrderInfo> data) {
        super(data);
    }

    @Override
    public void onHolder(SamplerOrderAdapter.ViewHolder holder, SamplerOrderInfo sampler, int position) {
        // Binding is delegated entirely to the holder, and the position is not used for any row
        // state.
        holder.loadData(sampler);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // Every row uses the same layout whatever the view type, and the holder looks up the views
        // for both the order and the size variants up front.
        return new ViewHolder(getViewByRes(R.layout.sampler_item_order));
    }

    public void setOnOrderMenuClickListener(OnOrderMenuClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends BaseViewHolder {

        /**
         * Order number, status, title and image are filled for every order, while ship time, total
         * and remaining time belong to the order layout only.
         */
        TextView orderTv;
        TextView statusTv;
        TextView titleTv;
        TextView shipTimeTv;
        TextView totalTv;
        TextView remainingTv;
        ImageView img;


        /**
         * orderView and sizeView are alternative containers, and exactly one is visible after
         * loadData; the fields that follow belong to the size layout.
         */
        View orderView;
        View sizeView;
        TextView changeTip;
        TextView createTv;
        TextView amountTv2;
        TextView sizeTv;
        TextView remainingTv2;
        TextView uploadSize;

        /**
         * sameTeamFlag is set in loadData, while designFlag is set only in initOrderView.
         */
        ImageView sameTeamFlag;
        TextView teamNameTv;
        TextView designFlag;


        /**
         * Each of these is hidden or shown per order: loadData sets a base visibility, and the
         * status logic then adjusts it.
         */
        View contactBrandTv;
        TextView cancelTv;
        TextView contactBuyer;
        TextView shipNew ;
        TextView replenishmentTv;
        TextView receivedTv;
        View menuView;
        TextView shipTv;
        View logisticsTv;
        TextView reportTv;
        TextView proofFileTv;
        View moreTv;

        /**
         * 不需要逻辑判断，直接取消
         */
        TextView cancelDirectlyTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every id must exist in the sampler_item_order layout, because loadData uses all
            // these fields without null checks.
            orderTv = itemView.findViewById(R.id.sampler_item_orderNumTv);
            statusTv = itemView.findViewById(R.id.sampler_item_statusTv);
            titleTv = itemView.findViewById(R.id.sampler_item_titleTv);
            shipTimeTv = itemView.findViewById(R.id.sampler_item_shipTimeTv);
            totalTv = itemView.findViewById(R.id.sampler_item_amountTv);
            remainingTv = itemView.findViewById(R.id.sampler_item_remainingTv);
            img = itemView.findViewById(R.id.sampler_item_img);

            sameTeamFlag = itemView.findViewById(R.id.sampler_item_sameTeamFlag);
            teamNameTv = itemView.findViewById(R.id.sampler_item_teamName);
            designFlag = itemView.findViewById(R.id.sampler_item_designFlag);

            //样片的按钮
            receivedTv = itemView.findViewById(R.id.sampler_item_receivedTv);
            cancelTv = itemView.findViewById(R.id.sampler_item_cancelTv);
            cancelDirectlyTv = itemView.findViewById(R.id.sampler_item_cancelDirectlyTv);
            contactBrandTv = itemView.findViewById(R.id.sampler_item_contactBrand);
            contactBuyer = itemView.findViewById(R.id.sampler_item_contactBuyer);
            shipTv = itemView.findViewById(R.id.sampler_item_shipTv);
            moreTv = itemView.findViewById(R.id.sampler_item_moreTv);
            reportTv = itemView.findViewById(R.id.sampler_item_reportTv);
            proofFileTv = itemView.findViewById(R.id.sampler_item_proofFileTv);
            menuView = itemView.findViewById(R.id.sampler_item_menuView);
            logisticsTv = itemView.findViewById(R.id.sampler_item_logisticsTv);
            shipNew = (TextView) itemView.findViewById(R.id.sampler_item_shipNewTv);
            replenishmentTv= (TextView) itemView.findViewById(R.id.sampler_item_replenishmentTv);

            orderView = itemView.findViewById(R.id.item_order_orderView);
            sizeView = itemView.findViewById(R.id.item_order_sizeView);
            uploadSize = itemView.findViewById(R.id.sampler_item_upload);
            sizeTv = itemView.findViewById(R.id.item_order_sizeTv);
            amountTv2 = itemView.findViewById(R.id.sampler_item_amountTv2);
            createTv = itemView.findViewById(R.id.sampler_item_createTimeTv);
            remainingTv2 = itemView.findViewById(R.id.sampler_item_remainingTv2);
            changeTip = itemView.findViewById(R.id.item_order_changeTipTv);

        }


        /**
         * Resets the visible state, wires every button and then picks the layout, so a row reused
         * for another order does not keep buttons from the previous one. The anonymous handlers
         * capture info, so each click reports the order bound at that time.
         */
        public void  loadData(final SamplerOrderInfo info) {

            ImageLoader.loadImage(context, info.getPath(), img);
            titleTv.setText(info.getTitle());
            orderTv.setText(info.getOrdernum());
            // Only the menu area and the two contact buttons start visible; initSizeView and
            // initOrderView then hide or reveal views from this starting point.
            remainingTv.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.GONE);
            contactBrandTv.setVisibility(View.VISIBLE);
            contactBuyer.setVisibility(View.VISIBLE);
            reportTv.setVisibility(View.GONE);
            proofFileTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            moreTv.setVisibility(View.GONE);
            shipTv.setVisibility(View.GONE);
            shipNew.setVisibility(View.GONE);
            changeTip.setVisibility(View.GONE);
            receivedTv.setVisibility(View.GONE);
            cancelDirectlyTv.setVisibility(View.GONE);
            replenishmentTv.setVisibility(View.GONE);
            // Each handler checks the listener when clicked rather than when bound, so setting the
            // listener after the list is shown still works.
            contactBrandTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContactBrand(info);
                    }
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancelClicked(info);
                    }
                }
            });
            contactBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContactBuyer(info);
                    }
                }
            });
            // When selfpickup equals 1 the ship button shows the notify-self-pickup label, and any
            // other value keeps the ship label; both labels call onShipClicked.
            shipTv.setText(info.getSelfpickup() == 1 ? R.string.sampler_notify_selfpickup : R.string.sampler_ship_sampler);
            shipTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShipClicked(info);
                    }
                }
            });
            logisticsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLogisticsClicked(info);
                    }
                }
            });
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCraftReportClicked(info);
                    }
                }
            });
            proofFileTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUpdateProofFileClicked(info);
                    }
                }
            });
            // initSizeView may remove this handler again when the order status is not STATUS_BACK,
            // which leaves the greyed upload text inert.
            uploadSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUploadClickecd(info);
                    }
                }
            });
            shipNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShipToNewSampler(info);
                    }
                }
            });
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreClicked(info, view);
                    }
                }
            });

            receivedTv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReceivedClicked(info);
                }
            });
            replenishmentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                listener.onReplenishmentClicked(info);

                    }
                }
            });


            // 21: 版型订单
            if (info.getTargettype() == 21) {
                // targettype 21 shows the size container and fills it, and any other value shows
                // the order container; initOrderView runs before the visibility change but only
                // sets child views.
                orderView.setVisibility(View.GONE);
                sizeView.setVisibility(View.VISIBLE);
                initSizeView(info);

            } else {
                initOrderView(info);
                orderView.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.GONE);
            }


            // Because of the positive check, an order team id of 0 or less never shows the flag,
            // even when the current user's team id is also 0.
            if (info.getOrderteamid() > 0 && info.getOrderteamid() == UserManager.getInstance().getTeamId()) {
                sameTeamFlag.setVisibility(View.VISIBLE);
            } else {
                sameTeamFlag.setVisibility(View.GONE);
            }
            // Filled for both layouts.
            teamNameTv.setText(info.getSellernickname());
        }

        /**
         * Fills the size layout: cancel and upload are always shown and contact buyer is hidden,
         * while only status STATUS_BACK keeps the upload button active and may show a remaining
         * time.
         */
        private void initSizeView(SamplerOrderInfo info) {
            cancelTv.setVisibility(View.VISIBLE);
            contactBuyer.setVisibility(View.GONE);
            uploadSize.setVisibility(View.VISIBLE);
            statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_E75E0B));
            if (info.getStatus() == Constants.STATUS_BACK) {
                //待上传版型
                uploadSize.setTextColor(ContextCompat.getColor(context, R.color.tab_color));
                statusTv.setText(R.string.sampler_waiting_upload);
                // The countdown needs both a delivery date and a non-empty result from
                // DateUtils.getRemainTime; otherwise remainingTv2 is hidden explicitly, because
                // loadData does not reset it.
                if (StringUtils.isNotEmpty(info.getDeliverydate())) {
                    String remainingTime = DateUtils.getRemainTime(context, info.getProofservicehour(), info.getDeliverydate());
                    if (StringUtils.isNotEmpty(remainingTime)) {
                        remainingTv2.setVisibility(View.VISIBLE);
                        remainingTv2.setText(remainingTime);
                    } else {
                        remainingTv2.setVisibility(View.GONE);
                    }
                } else {
                    remainingTv2.setVisibility(View.GONE);
                }

            } else {
                remainingTv2.setVisibility(View.GONE);
                // Clears the click handler set in loadData and greys the text, so the button stays
                // visible but does nothing for other statuses; the status text here comes from
                // getStatusshow, while the order layout uses getShowText.
                uploadSize.setOnClickListener(null);
                uploadSize.setTextColor(ContextCompat.getColor(context, R.color.gray_light_c));
                statusTv.setText(info.getStatusshow());

            }
            // The size name is inserted into the sampler_file_size format string, the amount gets
            // a ¥ prefix, and the order date is formatted by DateUtils.getYMD.
            sizeTv.setText(String.format(context.getString(R.string.sampler_file_size), info.getSizename()));
            amountTv2.setText("¥" + info.getDetailamtshow());
            createTv.setText(DateUtils.getYMD(info.getOrderdate()));

        }

        /**
         * Fills the order layout in stages: targettype decides cancel, contact buyer and the
         * design flag; status and delivery date decide the countdown; the proof cancel status adds
         * a tip or a re-ship button; agreestatus then selects action buttons; and a cancelled
         * status finally hides them all.
         */
        private void initOrderView(SamplerOrderInfo info) {
            uploadSize.setVisibility(View.GONE);
            shipTimeTv.setText(info.getPaydate());
            totalTv.setText("¥" + info.getDetailamtshow());

            // Rows with targettype 24 get the design flag and lose cancel, contact buyer and the
            // countdown, while every other type shows cancel and contact buyer.
            int targettype = info.getTargettype();
            //修版
            if (targettype == 24) {
                cancelTv.setVisibility(View.GONE);
                contactBuyer.setVisibility(View.GONE);
                remainingTv.setVisibility(View.GONE);
                designFlag.setVisibility(View.VISIBLE);
            } else {
                contactBuyer.setVisibility(View.VISIBLE);
                designFlag.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                //是否显示补充材料
                String replenishStatus = info.getMaterialreplenishstatus();
                // Replenishment shows when the material replenish status is non-empty and is
                // anything except AGREE_FINISH; loadData already hid it, so an empty or finished
                // status leaves it hidden.
                if (StringUtils.isNotEmpty(replenishStatus)){
                    if (!"AGREE_FINISH".equals(replenishStatus)){
                        replenishmentTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_E75E0B));
            int status = info.getStatus();
            // The countdown applies to statuses up to and including STATUS_BACK and never to
            // targettype 24; when no remaining time can be computed, remainingTv keeps the GONE
            // set in loadData.
            if (status <= Constants.STATUS_BACK && targettype != 24) {
                if (StringUtils.isNotEmpty(info.getDeliverydate())) {
                    String remainingTime = DateUtils.getRemainTime(context, info.getProofservicehour(), info.getDeliverydate());
                    if (StringUtils.isNotEmpty(remainingTime)) {
                        remainingTv.setVisibility(View.VISIBLE);
                        remainingTv.setText(remainingTime);
                    }
                }
            }

            // APPLY shows the change tip and PASS_WITH_POST shows the ship-to-new-sampler button,
            // while other or empty values add nothing.
            String cancelstatus = info.getProofcancelstatus();
            if (StringUtils.isNotEmpty(cancelstatus)){
                if ("APPLY".equals(cancelstatus)){
                    changeTip.setVisibility(View.VISIBLE);
                }else if ("PASS_WITH_POST".equals(cancelstatus)){
                    shipNew.setVisibility(View.VISIBLE);
                }
            }


            // A cancelled order hides every action and tip, including those revealed above, and
            // skips the agreestatus switch.
            if (status == Constants.STATUS_CANCEL) {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_E75E0B));
                remainingTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
                cancelDirectlyTv.setVisibility(View.GONE);
                shipTv.setVisibility(View.GONE);
                shipNew.setVisibility(View.GONE);
                receivedTv.setVisibility(View.GONE);
                replenishmentTv.setVisibility(View.GONE);
                logisticsTv.setVisibility(View.GONE);
                reportTv.setVisibility(View.GONE);
                proofFileTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                changeTip.setVisibility(View.GONE);
            } else {
                // agreestatus adds buttons on top of the earlier state, and codes not listed
                // change nothing. For example, an order whose targettype is neither 21 nor 24,
                // with agreestatus 825, keeps cancel and contact buyer from above and adds the
                // ship button.
                switch (info.getAgreestatus()) {
                    // 710 has no break, so it also runs the 720 branch: grey status text, with
                    // cancel and the countdown hidden.
                    case 710:
                        //完全一致
                    case 720:
                        //对单完成
						statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                        cancelTv.setVisibility(View.GONE);
                        remainingTv.setVisibility(View.GONE);

                        break;
                    // Both branches hide contact buyer and show the report button; only targettype
                    // 24 also sets its label to sampler_craft_report.
                    case 820:
                        //同意客户修图
                        if (targettype == 24) {
                            contactBuyer.setVisibility(View.GONE);
                            reportTv.setText(context.getString(R.string.sampler_craft_report));
                            reportTv.setVisibility(View.VISIBLE);
                        } else {
                            contactBuyer.setVisibility(View.GONE);
                            reportTv.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Uses the update label and shows cancel again, even for targettype 24, where
                    // cancel was hidden above.
                    case 821:
                        //更新工艺单
                        reportTv.setText(context.getString(R.string.sampler_craft_report_update));
                        reportTv.setVisibility(View.VISIBLE);
                        cancelTv.setVisibility(View.VISIBLE);
                        break;

                    case 828:
                        //同意修改确认书
                        proofFileTv.setVisibility(View.VISIBLE);
                        break;
                    case 825:
                        //待发货
                        shipTv.setVisibility(View.VISIBLE);
                        break;
                    case 817:
                        //已发货
                        receivedTv.setVisibility(View.VISIBLE);
                        break;
                    // After receipt, cancel is removed and only the logistics button is added.
                    case 960:
                        //买家已收货
                        cancelTv.setVisibility(View.GONE);
                        logisticsTv.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // The status text is set from getShowText after the switch, and the colour chosen
            // above stays.
            statusTv.setText(info.getShowText());

            // The cancelled-state hiding runs once more after the status text is set, so a
            // cancelled row ends with every action view hidden.
            if (status == Constants.STATUS_CANCEL) {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_E75E0B));
                remainingTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
                cancelDirectlyTv.setVisibility(View.GONE);
                shipTv.setVisibility(View.GONE);
                shipNew.setVisibility(View.GONE);
				receivedTv.setVisibility(View.GONE);
                replenishmentTv.setVisibility(View.GONE);
                logisticsTv.setVisibility(View.GONE);
                reportTv.setVisibility(View.GONE);
                proofFileTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                changeTip.setVisibility(View.GONE);
            }
        }
    }


   /**
    * Each callback receives the order bound to the clicked row, and onMoreClicked also gets the
    * clicked view. Every callback is invoked only from a click handler set in loadData, and only
    * when a listener is set.
    */
   public interface OnOrderMenuClickListener {

        /**
         * 联系客户
         * @param info
         */
       void onContactBuyer(SamplerOrderInfo info);

        /**
         * 联系品牌
         * @param info
         */
       void onContactBrand(SamplerOrderInfo info);

        /**
         * 取消订单
         * @param info
         */
       void onCancelClicked(SamplerOrderInfo info);

        /**
         * 发货
         * @param info
         */
       void onShipClicked(SamplerOrderInfo info);

        /**
         * 查看物流
         * @param info
         */
       void onLogisticsClicked(SamplerOrderInfo info);

        /**
         * 查看工艺单
         * @param info
         */
       void onCraftReportClicked(SamplerOrderInfo info);

        /**
         * 更新确认书
         * @param info
         */
       void onUpdateProofFileClicked(SamplerOrderInfo info);

        /**
         * 更多按钮
         * @param info
         * @param view
         */
       void onMoreClicked(SamplerOrderInfo info, View view);

        /**
         * 上传版型
         * @param info
         */
       void onUploadClickecd(SamplerOrderInfo info);

        /**
         * 快递CAD，改款重新寄样
         * @param info
         */
       void onShipToNewSampler(SamplerOrderInfo info);

        /**
         * 确认收货
         */
       void onReceivedClicked(SamplerOrderInfo info);
        /**
         * 补材料
         */
       void onReplenishmentClicked(SamplerOrderInfo info);
    }



}
