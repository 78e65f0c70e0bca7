/*
 * Binds unqualified-item records into rows that show their position and opinion text, up to three
 * images, a divider and an optional delete button. The parent adapter supplies the list through
 * setData and its count through setListSize, and the count decides which row hides its divider.
 * Each bind builds a confirm dialog tied to that row's item. Confirming sends reportQcDelete with
 * the item's id, and on success posts a ReportEvent instead of changing the list. The edit flag is
 * fixed when the adapter is constructed.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ToastUtil;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

//发货报告 下
public class ShipmentReportChildAdapter extends BaseRecyclerAdapter<ReportDetailInfo.QcListBean, ShipmentReportChildAdapter.ViewHolder> {

    /**
     * Count of items in the current list, given by the parent through setListSize. At the default
     * of 0 no position equals -1, so every row shows its divider.
     */
    private int listSize = 0;
    /**
     * Set only in the constructor, because this class has no setter for it.
     */
    private boolean isShowNoEdit;      //为true时不可编辑，隐藏删除按钮

    public ShipmentReportChildAdapter(List<ReportDetailInfo.QcListBean> data, boolean isShowNoEdit) {
        super(data);
        this.isShowNoEdit = isShowNoEdit;
    }

    @Override
    public void onHolder(final ViewHolder holder, ReportDetailInfo.QcListBean holderData, int position) {
        holder.loadData(holderData, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_shipment_report_child));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvPosition, tvUnqualifiedopinions;
        private RoundedImageView iv1, iv2, iv3;
        private View lineView;
        private ImageView iv_delete;
        /**
         * Replaced on every bind, so the dialog always acts on the item this holder shows now and
         * not on one from before recycling.
         */
        private ConfirmDialog confirmDialog;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvUnqualifiedopinions = itemView.findViewById(R.id.tv_unqualifiedopinions);
            iv1 = itemView.findViewById(R.id.iv_1);
            iv2 = itemView.findViewById(R.id.iv_2);
            iv3 = itemView.findViewById(R.id.iv_3);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(final ReportDetailInfo.QcListBean qcListBean, int position) {
            tvPosition.setText(qcListBean.getPosition());
            tvUnqualifiedopinions.setText(qcListBean.getUnqualifiedopinions());

            List<ReportDetailInfo.QcListBean.PathsBean> pathsBeanList = qcListBean.getPaths();
            // Only the first three paths are shown; more are skipped. All image views are cleared
            // first, so with fewer paths the unused ones show no image from a recycled row.
            iv1.setImageDrawable(null);
            iv2.setImageDrawable(null);
            iv3.setImageDrawable(null);
            for (int i = 0; i < pathsBeanList.size(); i++) {
                if (i == 0) {
                    ImageLoader.loadImage(context, pathsBeanList.get(i).getPath(), iv1, R.drawable.shape_stroke_fffffff_radius_15);
                } else if (i == 1) {
                    ImageLoader.loadImage(context, pathsBeanList.get(i).getPath(), iv2, R.drawable.shape_stroke_fffffff_radius_15);
                } else if (i == 2) {
                    ImageLoader.loadImage(context, pathsBeanList.get(i).getPath(), iv3, R.drawable.shape_stroke_fffffff_radius_15);
                }
            }

            // With listSize 3, the row at position 2 hides its divider and rows 0 and 1 show
            // theirs. The else branch is needed because a recycled holder may still have the
            // divider hidden from an earlier last row.
            if (position == listSize - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            // Both buttons dismiss the dialog themselves. The anonymous listener captures
            // qcListBean, so a confirm deletes the item bound here.
            confirmDialog = new ConfirmDialog(context, new ConfirmDialog.CustomDialogListener() {
                @Override
                public void onConfirmClicked() {
                    confirmDialog.dismiss();

                    // The server deletes the item by id only. This adapter does not remove the row
                    // itself.
                    MerchandiserHttpHelper.getInstance().reportQcDelete(qcListBean.getId(), new RxSubscriber<Void>() {

                        @Override
                        public void onSucc(Void t) {
                            // Posts a ReportEvent with code 13 for other code to react to. The
                            // visible list stays unchanged until someone supplies new data.
                            new ReportEvent(13).post();
                        }

                        @Override
                        public void onErr(AppException ex) {
                            // The dialog is already closed, so a failed delete shows only the
                            // error message and leaves the row as it was.
                            ToastUtil.showToast(ex.getMessage());
                        }
                    });
                }

                @Override
                public void onCancelClicked() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setTipTv(context.getResources().getString(R.string.delete_the_unqualified_project));
            confirmDialog.setMessage(context.getResources().getString(R.string.will_not_be_able_to_find_please_confirm));

            // Visibility is set in both branches because holders are reused between editable and
            // hidden states. When the button is hidden, no click listener is set.
            if (isShowNoEdit) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (confirmDialog != null) {
                            confirmDialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * The parent must call this along with setData, because the count is not taken from the data
     * list.
     */
    public void setListSize(int size) {
        listSize = size;
    }
}
