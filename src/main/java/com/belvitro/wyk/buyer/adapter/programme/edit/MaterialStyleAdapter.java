/*
 * Shows the styles of a fabric as cards with an image and a title, outlining the card whose id
 * equals mSelectId. Tapping a card makes it the selection, refreshes all cards so the previous
 * outline clears, and passes the style to the listener. The host can read the current choice
 * through getSelectId and preset it with setSelectId.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

/**
 * 面料样式选择
 */
public class MaterialStyleAdapter extends BaseRecyclerAdapter<MaterialStyleInfo, MaterialStyleAdapter.ViewHolder> {

    private MyOnClickListener<MaterialStyleInfo> mListener;
    /**
     * Defaults to 0, so until setSelectId is called any style whose id is 0 is drawn as selected.
     */
    private long mSelectId;
    /**
     * A 2dp corner radius, converted to pixels once in the constructor using the application
     * instance, not the row's context.
     */
    private int mRadius;

    public MaterialStyleAdapter(List<MaterialStyleInfo> list, MyOnClickListener<MaterialStyleInfo> listener) {
        super(list);
        mListener = listener;
        mRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 2);
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialStyleInfo item, int position) {
        holder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_material_style));
    }

    public long getSelectId() {
        return mSelectId;
    }

    public void setSelectId(long selectId) {
        mSelectId = selectId;
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView iconIv;
        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
        }

        public void loadData(MaterialStyleInfo item, int position) {
            if (item == null) {
                return;
            }

            if (mSelectId == item.getId()) {
                itemView.setBackgroundResource(R.drawable.shape_stroke_c90909_radius_2);
            } else {
                itemView.setBackgroundResource(R.drawable.shape_stroke_cccccc_radius_2);
            }
            // An empty path sets the default fabric image directly. Otherwise loadCornerTopImage
            // gets the precomputed radius and the same default as placeholder.
            if (TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadCornerTopImage(context, item.getPath(), iconIv, mRadius, R.mipmap.buyer_default_fabric);
            }
            titleTv.setText(item.getTitle());
            // The selection is stored before notifyDataSetChanged, so the rebind draws the new
            // outline. The listener receives the tapped view's own id, not a fixed resource id.
            itemView.setOnClickListener(v -> {
                mSelectId = item.getId();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onClick(v.getId(), item);
                }
            });

        }
    }
}
