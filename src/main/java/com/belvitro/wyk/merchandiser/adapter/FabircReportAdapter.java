/*
 * Binds quality-inspection report entries for materials. loadData branches on the qualified value.
 * Null means the entry is not yet inspected and shows the pending panel. Any other value shows the
 * report panel with a verdict and three check icons. It also picks the thumbnail or a default
 * drawable and labels the info and image sections by material type. Taps open the report edit
 * screen in one of two modes, chosen when the adapter is built.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.activity.FabircReportEditActivity;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class FabircReportAdapter extends BaseRecyclerAdapter<ReportDetailInfo.StartListBean, FabircReportAdapter.ViewHolder> {

    /**
     * When true, the list is read-only: the edit buttons are hidden and the whole card opens the
     * edit screen with a flag. When false, both edit buttons are shown. It is assigned only in the
     * constructor.
     */
    private boolean isShowNoEdit;

    public FabircReportAdapter(List<ReportDetailInfo.StartListBean> list, boolean isShowNoEdit) {
        super(list);
        this.isShowNoEdit = isShowNoEdit;
        // The thumbnail corner radius is 4dp in pixels, taken from the application instance. The
        // field has no initializer, so its later declaration does not reset this value.
        mRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 4);
    }

    @Override
    public void onHolder(ViewHolder holder, ReportDetailInfo.StartListBean info, int position) {
        holder.loadData(info, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_fabir_report));
    }

    public class ViewHolder extends BaseViewHolder {
        private LinearLayout llBg;
        private ImageView iv_left;
        private TextView tvMaterialtitle;
        private TextView tvStyletitle;
        private TextView tvQualified;
        private LinearLayout llNoReport;
        private LinearLayout llHaveReport;
        private TextView tvEdit;
        private TextView tvEditSmall;
        private ImageView ivOne;
        private ImageView ivTwo;
        private ImageView ivThree;
        private TextView tvRemark;
        private TextView tv_materialtype;
        private TextView tv_materialtype_img;
        public ViewHolder(View itemView) {
            super(itemView);
            llBg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            tvMaterialtitle = (TextView) itemView.findViewById(R.id.tv_materialtitle);
            tvStyletitle = (TextView) itemView.findViewById(R.id.tv_styletitle);
            tvQualified = (TextView) itemView.findViewById(R.id.tv_qualified);
            llNoReport = (LinearLayout) itemView.findViewById(R.id.ll_no_report);
            llHaveReport = (LinearLayout) itemView.findViewById(R.id.ll_have_report);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            tvEditSmall = (TextView) itemView.findViewById(R.id.tv_edit_small);
            ivOne = (ImageView) itemView.findViewById(R.id.iv_one);
            ivTwo = (ImageView) itemView.findViewById(R.id.iv_two);
            ivThree = (ImageView) itemView.findViewById(R.id.iv_three);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_materialtype = itemView.findViewById(R.id.tv_materialtype);
            tv_materialtype_img = itemView.findViewById(R.id.tv_materialtype_img);
        }

        public void loadData(ReportDetailInfo.StartListBean info, int position) {
            tvMaterialtitle.setText(info.getMaterialtitle());
            tvStyletitle.setText(info.getStyletitle());
            // qualified is a boxed value, and null marks an entry that has not been inspected.
            // Only in that case is the no-report panel shown. The comparisons below unbox the
            // value, so they run only after null has been ruled out.
            if (info.getQualified() == null) {//未质检
                tvQualified.setText(context.getString(R.string.to_check_the));
                llNoReport.setVisibility(View.VISIBLE);
                llHaveReport.setVisibility(View.GONE);
                tvQualified.setTextColor(context.getResources().getColor(R.color.color_248ef8));
            } else {//已质检
                llNoReport.setVisibility(View.GONE);
                llHaveReport.setVisibility(View.VISIBLE);
                // 0 marks a failed check and 1 a passed one, each with its own text and colour.
                if (info.getQualified() == 0) {//不合格
                    tvQualified.setText(context.getString(R.string.do_not_conform_to_the));
                    tvQualified.setTextColor(context.getResources().getColor(R.color.color_CC0000));
                } else if (info.getQualified() == 1) {//合格
                    tvQualified.setText(context.getString(R.string.conform_to_the));
                    tvQualified.setTextColor(context.getResources().getColor(R.color.color_269c39));
                }
                // Each check shows icon_report_v only for the value 1 and icon_report_x for any
                // other value. For example, fabricinfo 1, logisticsinfo 0 and fabricnum 2 give v,
                // x, x. Remarks are updated only for inspected entries.
                if (info.getFabricinfo() == 1) {
                    ivOne.setBackground(context.getResources().getDrawable(R.mipmap.icon_report_v));
                } else {
                    ivOne.setBackground(context.getResources().getDrawable(R.mipmap.icon_report_x));
                }

                if (info.getLogisticsinfo() == 1) {
                    ivTwo.setBackground(context.getResources().getDrawable(R.mipmap.icon_report_v));
                } else {
                    ivTwo.setBackground(context.getResources().getDrawable(R.mipmap.icon_report_x));
                }

                if (info.getFabricnum() == 1) {
                    ivThree.setBackground(context.getResources().getDrawable(R.mipmap.icon_report_v));
                } else {
                    ivThree.setBackground(context.getResources().getDrawable(R.mipmap.icon_report_x));
                }
                tvRemark.setText(info.getRemarks());

            }
            // An empty or null path shows the default fabric drawable directly. Otherwise the
            // loader rounds the top corners by mRadius and is given the same drawable as its
            // default.
            if (TextUtils.isEmpty(info.getPath())) {
                iv_left.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadCornerTopImage(context, info.getPath(), iv_left, mRadius, R.mipmap.buyer_default_fabric);
            }

            // Material type 1 labels both sections as fabric (面料), and type 2 labels them as
            // accessory (辅料).
            if (info.getMaterialtype() == 1) {
                tv_materialtype.setText("面料信息");
                tv_materialtype_img.setText("面料图片");
            } else if (info.getMaterialtype() == 2) {
                tv_materialtype.setText("辅料信息");
                tv_materialtype_img.setText("辅料图片");
            }

            // In read-only mode the whole card is the click target. The intent also carries
            // INTENT_REPORT_IS_SHOW, which is always true inside this branch.
            if (isShowNoEdit) {
                tvEdit.setVisibility(View.GONE);
                tvEditSmall.setVisibility(View.GONE);
                llBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing the entry through putExtra requires the bean type to be
                        // Serializable or Parcelable.
                        context.startActivity(new Intent().setClass(context, FabircReportEditActivity.class)
                                .putExtra(Contant.INTENT_REPORT_ITEM, info)
                                .putExtra(Contant.INTENT_REPORT_IS_SHOW, isShowNoEdit));
                    }
                });
            } else {
                // In edit mode both buttons open the same screen. The intent carries only the
                // entry, without the read-only flag.
                tvEdit.setVisibility(View.VISIBLE);
                tvEditSmall.setVisibility(View.VISIBLE);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent().setClass(context, FabircReportEditActivity.class)
                                .putExtra(Contant.INTENT_REPORT_ITEM, info));
                    }
                });
                tvEditSmall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent().setClass(context, FabircReportEditActivity.class)
                                .putExtra(Contant.INTENT_REPORT_ITEM, info));
                    }
                });
            }
        }
    }

    /**
     * Set once in the constructor and shared by every holder this adapter creates.
     */
    private int mRadius;
}
