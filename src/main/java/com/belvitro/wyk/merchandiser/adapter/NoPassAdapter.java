/*
 * Shows a list of strings, one per row of the item_no_pass layout, with each string as the row's
 * only text.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

/**
 * Description：不通过标题适配器
 */
public class NoPassAdapter extends BaseRecyclerAdapter<String,NoPassAdapter.ViewHolder> {

    private int mRadius;

    public NoPassAdapter(List<String> list) {
        super(list);
        mRadius =  ScreenUtils.dp2px(BaseApp.getInstance(), 4);
    }

    @Override
    public void onHolder(ViewHolder holder, String info, int position) {
        // Binding hands the string and its position to the holder, which sets the text.
        holder.loadData(info,position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_no_pass));
    }


    public class ViewHolder extends BaseViewHolder {

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder and reused each time the holder is bound
            // to another string.
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        /**
         * 加载数据
         */
        public void loadData(String baseName, int i) {
            tvName.setText(baseName);

        }
    }


}
