/*
 * Shows one row per top-level material, each with a title, a detail link and a nested list of the
 * entries grouped under that material's id. The grouping comes from a map the owner supplies
 * through setMap. loadData looks up each row's children in that map on every bind. Clicks on the
 * detail link are forwarded to the listener set through setOnViewClickListener.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.model.FabircListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FabircAdapter extends BaseRecyclerAdapter<FabircListInfo.CommonBean, FabircAdapter.ViewHolder> {

    /**
     * Keyed by material id. It starts empty, so rows bound before setMap find no entry and get
     * null from the lookup.
     */
    private Map<Long, List<FabircListInfo.CommonBean>> map = new HashMap<>();

    /**
     * Keeps the caller's map itself. Rows that are already bound keep their old children until
     * they are bound again.
     */
    public void setMap(Map<Long, List<FabircListInfo.CommonBean>> map) {
        this.map = map;
    }

    public FabircAdapter(List<FabircListInfo.CommonBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, FabircListInfo.CommonBean info, int position) {
        holder.loadData(info, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_fabir));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvTitle;
        private TextView tvGoDetail;
        private RecyclerView rlvFabirChild;
        private FabircChildAdapter fabircChildAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvGoDetail = (TextView) itemView.findViewById(R.id.tv_go_detail);
            rlvFabirChild = (RecyclerView) itemView.findViewById(R.id.rlv_fabir_child);
            rlvFabirChild.setLayoutManager(new LinearLayoutManager(context));
            fabircChildAdapter = new FabircChildAdapter(null);
            rlvFabirChild.setAdapter(fabircChildAdapter);
        }

        public void loadData(FabircListInfo.CommonBean info, int position) {
            List<FabircListInfo.CommonBean> list = map.get(info.getMaterialid());
            tvTitle.setText(info.getTitle());
            fabircChildAdapter.setData(list, false);

            // The handler is replaced on every bind, so it carries this bind's position and item.
            // It reads onViewClickListener at click time, so the listener may be set after rows
            // are already on screen.
            tvGoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onDetail(position, info);
                }
            });
        }
    }

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onDetail(int position, FabircListInfo.CommonBean info);
    }
}
