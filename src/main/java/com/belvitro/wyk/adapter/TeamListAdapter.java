/*
 * Shows team entries as rows built from item_team. Each row holds a rounded image loaded from the
 * entry's path, the team name, and a role label. The label's color and background depend on
 * whether the entry's level is "SELF". The divider under the last row is removed.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

/**
 * 团队列表
 */

public class TeamListAdapter extends BaseRecyclerAdapter<TeamListInfo, TeamListAdapter.ViewHolder> {

    public TeamListAdapter(List<TeamListInfo> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder h, TeamListInfo model, int position) {
        h.loadData(model, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_team));
    }

    public class ViewHolder extends BaseViewHolder {

        private RoundedImageView ivLeft;
        private TextView tvTeamName;
        private TextView tvTeamType;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);

            ivLeft = itemView.findViewById(R.id.iv_left);
            tvTeamName = itemView.findViewById(R.id.tv_team_name);
            tvTeamType = itemView.findViewById(R.id.tv_team_type);

            line = itemView.findViewById(R.id.line);
        }

        public void loadData(TeamListInfo model, int position) {
            // GONE removes the divider from layout on the last row. A recycled row gets VISIBLE
            // back on any other position.
            if (getData().size() - 1 == position){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }

            // getOmlevel must be non-null here, since equals is called on it. Both branches set
            // the color and the background, so a recycled holder never keeps the other style.
            // "SELF" gets the orange stroke, and every other level gets the blue one.
            if (model.getOmlevel().equals("SELF")){
                tvTeamType.setTextColor(context.getResources().getColor(R.color.color_E75E0B));
                tvTeamType.setBackground(context.getResources().getDrawable(R.drawable.bg_ffe9e8_stroke_4dp));
            }else {
                tvTeamType.setTextColor(context.getResources().getColor(R.color.color_248ef8));
                tvTeamType.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_248ef8_r4));
            }

            // The image is fetched by ImageLoader from the model's path into ivLeft, using the
            // adapter's context.
            ImageLoader.loadImage(context, model.getPath(), ivLeft);

            tvTeamName.setText(model.getTeamname());
            tvTeamType.setText(model.getTeamroleshow());
        }
    }
}
