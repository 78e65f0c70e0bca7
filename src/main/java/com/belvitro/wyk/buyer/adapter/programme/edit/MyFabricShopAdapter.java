/*
 * Lists the buyer's fabric shops (ProgrammeFabricInfo) with an image, a title and a line built
 * from each shop's conversionunit. A tapped shop is reported to a listener. The listener can be
 * given in the constructor or replaced later through setListener.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

/**
 * 我的面料店铺选择
 */
public class MyFabricShopAdapter extends BaseRecyclerAdapter<ProgrammeFabricInfo, MyFabricShopAdapter.ViewHolder> {

    private MyOnClickListener<ProgrammeFabricInfo> mListener;

    public MyFabricShopAdapter(List<ProgrammeFabricInfo> list, MyOnClickListener<ProgrammeFabricInfo> listener) {
        super(list);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeFabricInfo item, int position) {
        holder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_my_fabric_shop));
    }

    /**
     * Rows already bound use the new listener as well, because each click handler reads mListener
     * when tapped instead of copying it at bind time.
     */
    public void setListener(MyOnClickListener<ProgrammeFabricInfo> listener) {
        mListener = listener;
    }

    public class ViewHolder extends BaseViewHolder {

        RoundImageView iconIv;
        TextView nameTv;
        TextView totalStyleFabricTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            totalStyleFabricTv = itemView.findViewById(R.id.style_tv);
        }

        public void loadData(ProgrammeFabricInfo item, int position) {
            if (item == null) {
                return;
            }
            if (TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default_fabric);
            }
            nameTv.setText(item.getTitle());
            // The conversionunit value is substituted into the format string resource, and the
            // result is parsed as HTML, so any markup in that resource is rendered as styled text.
            totalStyleFabricTv.setText(Html.fromHtml(String.format(context.getString(R.string.buyer_total_many_style_fabric), item.getConversionunit())));
            // Every tap reports R.id.fabric_shop_rl as the id, whichever view received it,
            // together with the shop. Without a listener the tap is ignored.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(R.id.fabric_shop_rl, item);
                }
            });
        }
    }
}
