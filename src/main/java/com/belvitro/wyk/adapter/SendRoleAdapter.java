/*
 * Shows one list row per RoleUserListInfo, built from the item_no_pass layout, with only the
 * record's username written into tv_name. onCreateHolder inflates the row and builds its holder,
 * and onHolder passes each item and its position to that holder's loadData.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.model.RoleUserListInfo;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class SendRoleAdapter extends BaseRecyclerAdapter<RoleUserListInfo, SendRoleAdapter.ViewHolder> {


    private int mRadius = ScreenUtils.dp2px(BaseApp.getInstance(),4);

    public SendRoleAdapter(List<RoleUserListInfo> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder h, RoleUserListInfo roleUserListInfo, int position) {
        h.loadData(roleUserListInfo, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_no_pass));
    }

    public class ViewHolder extends BaseViewHolder{

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            // The lookup runs once per holder, so rebinding a recycled row only sets the text.
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void loadData(RoleUserListInfo roleUserListInfo, int position) {
            tvName.setText(roleUserListInfo.getUsername());
        }
    }
}
