/*
 * Shows one row per goods name, and each row holds a nested list of unqualified items shown by
 * ShipmentReportChildAdapter. Each row's items come from the map entry keyed by that row's adapter
 * position, so a position and its map key must match. The child adapters are built when a
 * ViewHolder is created, and they read isShowNoEdit at that moment, so setShowNoEdit must be
 * called before the rows are created.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//发货报告 上
public class ShipmentReportAdapter extends BaseRecyclerAdapter<String, ShipmentReportAdapter.ViewHolder> {

    /**
     * The key is the row's adapter position and the value is that row's child items; the map
     * starts empty.
     */
    private Map<Integer, List<ReportDetailInfo.QcListBean>> map = new HashMap<>();
    private boolean isShowNoEdit;      //为true时不可编辑，隐藏删除按钮

    public ShipmentReportAdapter(List<String> data) {
        super(data);
    }

    /**
     * Stores the given map itself rather than a copy, so a later clearMap empties the caller's map
     * too.
     */
    public void setMap(Map<Integer, List<ReportDetailInfo.QcListBean>> map) {
        this.map = map;
    }

    public void clearMap() {
        map.clear();
    }

    public void setShowNoEdit (boolean isShowNoEdit) {
        this.isShowNoEdit = isShowNoEdit;
    }

    @Override
    public void onHolder(final ViewHolder holder, String holderData, int position) {
        holder.loadData(holderData, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_shipment_report));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tv_goods_name;
        private RecyclerView rlv_shipment_one;

        private ShipmentReportChildAdapter shipmentReportAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            rlv_shipment_one = itemView.findViewById(R.id.rlv_shipment_one);

            rlv_shipment_one.setLayoutManager(new LinearLayoutManager(context));
            // The child starts with no data and keeps the isShowNoEdit value read here; changing
            // the flag later does not reach existing holders.
            shipmentReportAdapter = new ShipmentReportChildAdapter(null, isShowNoEdit);
            rlv_shipment_one.setAdapter(shipmentReportAdapter);
        }

        public void loadData(String holderData, int position) {
            if (map != null) {
                // A non-null map must hold an entry for every position, because a missing key
                // gives null and the size() call below would fail.
                List<ReportDetailInfo.QcListBean> qcListBeanList = map.get(position);
                // The size is passed before the data so the child can tell which of its rows is
                // last when it binds them, and hide that row's divider.
                shipmentReportAdapter.setListSize(qcListBeanList.size());
                shipmentReportAdapter.setData(qcListBeanList, false);
            }
            tv_goods_name.setText(holderData);
        }
    }
}
