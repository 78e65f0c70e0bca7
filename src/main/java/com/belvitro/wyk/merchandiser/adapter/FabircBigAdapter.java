/*
 * Lists materials as large cards showing a thumbnail, title, supplier, item number, component and
 * a nested list of where and how much of the material is used. Each row feeds the bean's
 * proportions to its own FabircBigChildAdapter. The detail link on every card opens the material
 * detail screen with the category given at construction. So one adapter instance serves a single
 * category.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.activity.MaterialDetailActivity;
import com.belvitro.wyk.merchandiser.model.ProcessChild;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

public class FabircBigAdapter extends BaseRecyclerAdapter<ProcessChild.CommonBean, FabircBigAdapter.ViewHolder> {

    /** 1 fabric, 2 accessory: which material detail a row opens */
    private final int category;

    /**
     * The category is fixed here and reused by every row's click handler.
     */
    public FabircBigAdapter(List<ProcessChild.CommonBean> list, int category) {
        super(list);
        this.category = category;
    }

    @Override
    public void onHolder(ViewHolder holder, ProcessChild.CommonBean info, int position) {
        holder.loadData(info, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_fabir_big));
    }

    public class ViewHolder extends BaseViewHolder {
        private RoundedImageView ivLeft;
        private TextView tvTitle;
        private TextView tvStyle;
        private TextView tvPrice;
        private TextView tvApplyName;
        private TextView tvItemnum;
        private TextView tvComponent;
        private TextView tvDetail;
        private RecyclerView rlvFabirChild;
        private FabircBigChildAdapter fabircChildAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLeft = (RoundedImageView) itemView.findViewById(R.id.iv_left);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvStyle = (TextView) itemView.findViewById(R.id.tv_style);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
            tvItemnum = (TextView) itemView.findViewById(R.id.tv_itemnum);
            tvComponent = (TextView) itemView.findViewById(R.id.tv_component);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            rlvFabirChild = (RecyclerView) itemView.findViewById(R.id.rlv_fabir_child);
            // The nested list and its adapter are built once per holder, and binding only swaps
            // their data.
            rlvFabirChild.setLayoutManager(new LinearLayoutManager(context));
            fabircChildAdapter = new FabircBigChildAdapter(null);
            rlvFabirChild.setAdapter(fabircChildAdapter);
        }

        public void loadData(ProcessChild.CommonBean info, int position) {

            // The proportions feed the nested usage list, and each proportion becomes one line
            // showing its position and consumption.
            fabircChildAdapter.setData(info.getProportions(), false);
            ImageLoader.loadImage(context,info.getPath(),ivLeft);
            tvTitle.setText(info.getTitle());
            // Both labels are prefixed in code: 货号 (item number) and 材质 (material). A null value
            // shows as the text "null" after the prefix.
            tvItemnum.setText("货号:"+info.getItemnum());
            tvComponent.setText("材质:"+info.getComponent());
            tvApplyName.setText(info.getSupplier());
            // The click handler is replaced on each bind, so it captures the material id of the
            // card now shown.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens material detail for this id as this list's category; "" and 0 are
                    // passed through as they are.
                    MaterialDetailActivity.start(context,info.getMaterialid(),"",0, category);
                }
            });
        }
    }
}
