/*
 * Binds bound-designer records to rows that show avatar, name, account, a bind-type text and city
 * details. Only manually bound records show an unbind action, which reports the record id through
 * OnBindListener. For other records that action is made invisible and its handler cleared. The
 * city area shows either a same-city label or a different-city label with a tip, depending on
 * isSameCity.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.ApplyDesignerInfo;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.List;

/**
 * 绑定和绑定的adapter
 */
public class DesignerBindedAdapter extends BaseRecyclerAdapter<ApplyDesignerInfo, DesignerBindedAdapter.ViewHolder> {

    private OnBindListener listener;

    public DesignerBindedAdapter(List<ApplyDesignerInfo> datas) {
        super(datas);
    }

    @Override
    public void onHolder(ViewHolder holder, ApplyDesignerInfo data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_designer_bind));
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iconIv;
        TextView nameTv;
        TextView mobileTv;
        TextView remarkTv;
        View lineView;
        TextView statusTv;
        private TextView sameCity;
        private TextView diffCity;
        private TextView diffCityTip;

        public ViewHolder(View view) {
            super(view);
            iconIv =  view.findViewById(R.id.icon_iv);
            nameTv =  view.findViewById(R.id.name_tv);
            mobileTv =  view.findViewById(R.id.mobile_tv);
            remarkTv =  view.findViewById(R.id.remark_tv);
            lineView =  view.findViewById(R.id.line_view);
            // The status field is the unbind action view.
            statusTv =  view.findViewById(R.id.unbind_tv);
            sameCity =  view.findViewById(R.id.sameCity_tv);
            diffCity =  view.findViewById(R.id.diffCity_tv);
            diffCityTip =  view.findViewById(R.id.diffCity_tip_tv);
        }

        public void loadData(ApplyDesignerInfo info, int position) {
            if (info == null) {
                return;
            }

            ImageLoader.loadCircleImage(context, info.getMinidesignerpath(), iconIv, R.mipmap.default_avatar);
            nameTv.setText(info.getMinidesignername());
            mobileTv.setText(info.getMinidesigneraccount());
            remarkTv.setText(info.getBindtypeshow());
            // Only manual binds can be undone from this list.
            if (info.isBindManual()) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onUnbindClicked(info.getId());
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the action's space, so rows with and without it
                // keep the same layout. The handler is cleared so a recycled holder does not
                // report a previous row's id.
                statusTv.setVisibility(View.INVISIBLE);
                statusTv.setOnClickListener(null);
            }
            // Each branch sets the visibility of all three city views, so a recycled row never
            // shows both the same-city and different-city labels.
            if (info.isSameCity()) {
                sameCity.setVisibility(View.VISIBLE);
                sameCity.setText(info.getCity());
                diffCity.setVisibility(View.GONE);
                diffCityTip.setVisibility(View.GONE);
            } else {
                sameCity.setVisibility(View.GONE);
                diffCity.setVisibility(View.VISIBLE);
                diffCityTip.setVisibility(View.VISIBLE);
                // In the different-city case the same city value goes to diffCity, and the tip
                // comes from getCitytip.
                diffCity.setText(info.getCity());
                diffCityTip.setText(info.getCitytip());
            }
        }
    }

    public void setOnBindListener(OnBindListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the unbind action; it receives the bound record's id.
     */
    public interface OnBindListener {
        void onUnbindClicked(long id);
    }
}
