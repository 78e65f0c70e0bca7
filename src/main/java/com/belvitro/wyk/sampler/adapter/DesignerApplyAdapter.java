/*
 * Binds designer application records to rows that show avatar, name, account, remark, creation
 * date and a status label. A request that is not yet bound gets a blue agree action, which reports
 * the record id through OnBindListener. A bound one shows a grey agreed label with no click
 * handler. All holders share the one adapter-level listener and read it only at click time.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.ApplyDesignerInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.List;

/**
 * 申请和通过的adapter
 */
public class DesignerApplyAdapter extends BaseRecyclerAdapter<ApplyDesignerInfo, DesignerApplyAdapter.ViewHolder> {

    /**
     * Read when a click happens, not when the row binds, so a listener set after binding still
     * receives clicks; null means clicks are dropped.
     */
    private OnBindListener listener;

    public DesignerApplyAdapter(List<ApplyDesignerInfo> datas) {
        super(datas);
    }

    @Override
    public void onHolder(ViewHolder holder, ApplyDesignerInfo data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_design_apply));
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iconIv;
        TextView nameTv;
        TextView dateTv;
        TextView mobileTv;
        TextView remarkTv;
        View lineView;
        TextView statusTv;

        public ViewHolder(View view) {
            super(view);
            iconIv = view.findViewById(R.id.icon_iv);
            nameTv = view.findViewById(R.id.name_tv);
            dateTv = view.findViewById(R.id.date_tv);
            mobileTv = view.findViewById(R.id.mobile_tv);
            remarkTv = view.findViewById(R.id.remark_tv);
            lineView = view.findViewById(R.id.line_view);
            statusTv = view.findViewById(R.id.status_tv);
        }

        public void loadData(ApplyDesignerInfo info, int position) {
            // A null entry returns before any view is written.
            if (info == null) {
                return;
            }

            ImageLoader.loadCircleImage(context, info.getMinidesignerpath(), iconIv, R.mipmap.default_avatar);
            nameTv.setText(info.getMinidesignername());
            mobileTv.setText(info.getMinidesigneraccount());
            // The remark value fills the placeholder in the sampler_remark_ format string.
            remarkTv.setText(String.format(context.getString(R.string.sampler_remark_), info.getRemark()));
            dateTv.setText(DateUtils.getDateYMD(info.getCreatets()));
            if (info.isBinded()) {
                statusTv.setText(R.string.sampler_agreed);
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                // Holders are recycled, so the agree handler bound for an earlier unbound row has
                // to be cleared here, or tapping the agreed label would report that earlier row's
                // id.
                statusTv.setOnClickListener(null);
            } else {
                statusTv.setText(R.string.sampler_agree);
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_248ef8));
                // The lambda captures this row's info, so the id sent is the one bound last to
                // this holder.
                statusTv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAgreeClicked(info.getId());
                    }
                });
            }
        }
    }

    public void setOnBindListener(OnBindListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the agree action; it receives the application record's id.
     */
    public interface OnBindListener {
        void onAgreeClicked(long id);
    }
}
