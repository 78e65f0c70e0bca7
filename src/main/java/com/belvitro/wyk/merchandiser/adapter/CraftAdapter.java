/*
 * Binds craft entries into list rows. Each row shows a title, a three-column image grid and a
 * coloured text block with location, method and thread. onCreateHolder inflates one row layout,
 * and onHolder passes each bean and its position to the holder's loadData. loadData refills the
 * nested image list and rebuilds the text on every bind, so a recycled row takes on the current
 * entry's content.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.model.ProcessChild;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.SpanUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CraftAdapter extends BaseRecyclerAdapter<ProcessChild.CraftBean, CraftAdapter.ViewHolder> {

    public CraftAdapter(List<ProcessChild.CraftBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, ProcessChild.CraftBean info, int position) {
        holder.loadData(info, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_craft));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvTitle;
        private RecyclerView rlvImg;
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rlvImg = (RecyclerView) itemView.findViewById(R.id.rlv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            // The 4dp gap is converted to pixels once per holder and applied on all four sides of
            // each image cell. The decoration and layout manager are added only here in the
            // constructor, so rebinding does not stack decorations.
            int space = ScreenUtils.dp2px(context, 4);
            rlvImg.addItemDecoration(new SpaceItemDecoration(space, space, space, space));
            rlvImg.setLayoutManager(new GridLayoutManager(context, 3));
            // The inner image grid is kept out of nested scrolling, so it does not take part in
            // the scrolling of the outer list.
            rlvImg.setNestedScrollingEnabled(false);
            // Each holder has one image adapter. It starts with no list and is refilled on each
            // bind.
            imgAdapter = new StringImgAdapter(null);
            rlvImg.setAdapter(imgAdapter);
        }

        private StringImgAdapter imgAdapter;

        public void loadData(ProcessChild.CraftBean info, int position) {
            // Each example contributes only its path, in order. For example, two examples give a
            // two-image grid.
            List<ProcessChild.ExampleBean> examples = info.getExamples();
            List<String> imgs = new ArrayList<>();
            for (ProcessChild.ExampleBean child : examples) {
                imgs.add(child.getPath());
            }
            tvTitle.setText(info.getCategoryshow());
            imgAdapter.setData(imgs,false);
            // Each label is appended and given a colour before its value is appended. The value
            // uses + "", so a null value shows as the text "null". The three pairs follow each
            // other as location, method, thread.
            SpanUtils.with(tvContent)
                    .append("位置:  ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_ef9d65))
                    .append(info.getLocation() + "")
                    .append("处理方法:  ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_ef9d65))
                    .append(info.getMethod() + "")
                    .append("用线:  ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_ef9d65))
                    .append(info.getLine() + "")
                    .create();
        }
    }
}
