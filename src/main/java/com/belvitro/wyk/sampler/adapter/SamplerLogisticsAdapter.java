/*
 * Shows logistics time-line entries as rows, each with the entry's status text and, when a time
 * string is present, that time split into a date line and a time line. Rows can be removed by
 * index, and removing one redraws the whole list.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.LogisticsInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

/**
 * 物流详情时间轴 ADAPTER
 */
public class SamplerLogisticsAdapter extends BaseRecyclerAdapter<LogisticsInfo.TimeInfo, SamplerLogisticsAdapter.ViewHolder> {

    public SamplerLogisticsAdapter(List<LogisticsInfo.TimeInfo> resList) {
        super(resList);
    }

    @Override
    public void onHolder(ViewHolder viewHolder, LogisticsInfo.TimeInfo item, int position) {
        viewHolder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_logistic));
    }

    /**
     * 删除item
     */
    public void removeItem(int pos) {
        // pos must be a valid index into the list returned by getData(), or List.remove throws
        // IndexOutOfBoundsException; notifyDataSetChanged then rebinds every visible row.
        getData().remove(pos);
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        TextView timeTv, descTv;

        public ViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.item_logistics_timeTv);
            descTv = view.findViewById(R.id.item_logistics_descTv);
        }

        public void loadData(LogisticsInfo.TimeInfo info, int pos) {
            descTv.setText(info.getStatus());
            // DateUtils is only called with a non-empty time, and the two parts are joined by a
            // newline so they show on separate lines.
            if (StringUtils.isNotEmpty(info.getTime())) {
                timeTv.setText(DateUtils.getDate(info.getTime()) + "\n" + DateUtils.getTime(info.getTime()));
            }
        }
    }
}
