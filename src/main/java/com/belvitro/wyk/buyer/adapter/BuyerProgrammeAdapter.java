/*
 * Lists programmes, each row showing its id, a status coloured by code, title, special-technique
 * marker, price, designer nickname and creation date. Rows owned by the logged-in user get an
 * owner badge and, unless cancelled, a more-options icon that opens ProgrammeMoreDialog. Which
 * constructor is used decides whether an activity or a fragment is stored; the other stays null
 * and both are passed to the dialog. delete and change let callers patch the list in place by id
 * and redraw it, and a row tap goes to login or to the detail screen.
 */
package com.belvitro.wyk.buyer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.dialog.ProgrammeMoreDialog;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.DateUtils;

import java.util.List;

/**
 * 买手秀方案
 */
public class BuyerProgrammeAdapter extends BaseRecyclerAdapter<MaterialProgrammeInfo, BuyerProgrammeAdapter.ViewHolder> {

    /**
     * Exactly one of mBaseActivity and mBaseFragment is set, depending on the constructor used;
     * the other remains null.
     */
    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    private MyOnClickListener<MaterialProgrammeInfo> mListener;

    public BuyerProgrammeAdapter(BaseActivity activity, List<MaterialProgrammeInfo> data, MyOnClickListener<MaterialProgrammeInfo> listener){
        super(data);
        mBaseActivity = activity;
        mListener = listener;
    }

    public BuyerProgrammeAdapter(BaseFragment fragment, List<MaterialProgrammeInfo> data, MyOnClickListener<MaterialProgrammeInfo> listener){
        super(data);
        mBaseFragment = fragment;
        mListener = listener;
    }


    @Override
    public void onHolder(ViewHolder holder, MaterialProgrammeInfo item, final int position) {
        holder.loadData(item,position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_buyer_programme));
    }

    /**
     * Scans in order for the first non-null entry with a matching id, removes it from the
     * adapter's own list and refreshes the whole list; an empty list or an unknown id changes
     * nothing and triggers no refresh.
     */
    public void delete(long programmeId) {

        List<MaterialProgrammeInfo> programmeInfoList = getData();
        if(programmeInfoList == null || programmeInfoList.isEmpty()) {
            return;
        }

        MaterialProgrammeInfo info = null;
        for(MaterialProgrammeInfo programmeInfo : programmeInfoList) {
            if(programmeInfo != null && programmeInfo.getId() == programmeId) {
                info = programmeInfo;
                break;
            }
        }

        if(info != null) {
            programmeInfoList.remove(info);
            notifyDataSetChanged();
        }

    }

    /**
     * Replaces the entry with the same id at its existing index, keeping order; e.g. ids [5, 7, 9]
     * and a new object with id 7 removes index 1 and inserts the new object there, giving [5, new
     * 7, 9]. A null argument, an empty list or an id not present is ignored, and nothing is
     * appended.
     */
    public void change(MaterialProgrammeInfo info) {
        if(info == null) {
            return;
        }
        List<MaterialProgrammeInfo> programmeInfoList = getData();
        if(programmeInfoList == null || programmeInfoList.isEmpty()) {
            return;
        }
        int count = programmeInfoList.size();
        int changePos = -1;
        MaterialProgrammeInfo materialProgrammeInfo;
        for(int i = 0; i < count; i++) {
            materialProgrammeInfo = programmeInfoList.get(i);
            if(materialProgrammeInfo != null && materialProgrammeInfo.getId() == info.getId()) {
                changePos = i;
                break;
            }
        }

        if(changePos >= 0) {
            // Removing then inserting at the same index keeps every other entry's position
            // unchanged.
            programmeInfoList.remove(changePos);
            programmeInfoList.add(changePos,info);
            notifyDataSetChanged();
        }
    }


    public class ViewHolder extends BaseViewHolder {

        TextView programmeNoTv;
        ImageView moreIv;
        TextView statusTv;
        TextView titleTv;
        ImageView specialTechIv;
        TextView priceTv;
        TextView microDesignTv;
        TextView creatTimeTv;
        ImageView myProgrammeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            programmeNoTv = itemView.findViewById(R.id.programme_no_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            moreIv = itemView.findViewById(R.id.more_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            specialTechIv = itemView.findViewById(R.id.special_tech_iv);
            priceTv = itemView.findViewById(R.id.price_tv);
            creatTimeTv = itemView.findViewById(R.id.creat_time_tv);
            microDesignTv = itemView.findViewById(R.id.micro_design_tv);
            myProgrammeTv = itemView.findViewById(R.id.my_programme_iv);
        }

        public void loadData(MaterialProgrammeInfo info,final int position) {
            if (info == null) {
                return;
            }

            // Label text followed by the raw id.
            programmeNoTv.setText(context.getString(R.string.buyer_programme_no_colon) + info.getId());
            statusTv.setText(info.getStatusshow()); //状态 1-待选款 2-已取消 3-已选款

            //状态颜色修改
            int colorRes = R.color.color_999999;
            // Status 1 and any unknown code keep the grey default, 2 turns orange-red and 3 turns
            // green.
            switch (info.getStatus()) {
                case 1:
                    colorRes = R.color.color_999999;
                    break;
                case 2:
                    colorRes = R.color.color_E75E0B;
                    break;
                case 3:
                    colorRes = R.color.color_269c39;
                    break;
                default:
                    break;
            }
            statusTv.setTextColor(context.getResources().getColor(colorRes));

            titleTv.setText(info.getTitle());
            specialTechIv.setVisibility(info.getSpecialtech() == 1 ? View.VISIBLE : View.GONE); //是否是特殊工艺方案 1-是 2-不是
            // Price is shown with the coin prefix and the sample price formatted by
            // BigDecimalUtil.
            priceTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(info.getSampleprice()));
            microDesignTv.setText(context.getString(R.string.buyer_micro_design_colon) + info.getNickname());
            creatTimeTv.setText(DateUtils.getOnlyDate(info.getCreatedate()));

            //我的Programme
            if(info.getUserid() == UserManager.getInstance().getUserId()) {
                // For a cancelled programme the icon is only hidden; its old listener stays, but a
                // gone view takes no taps.
                if(info.getStatus() == 2) { //已取消，不操作
                    moreIv.setVisibility(View.GONE);
                }else {
                    //取消
                    moreIv.setVisibility(View.VISIBLE);
                    // The dialog receives both references, one of which is null depending on how
                    // the adapter was built.
                    moreIv.setOnClickListener(v -> {
                        new ProgrammeMoreDialog(mBaseActivity,mBaseFragment,info).showDialog();
                    });
                }

                myProgrammeTv.setVisibility(View.VISIBLE);
            }else {
                // Non-owner rows clear the listener as well as hiding the icon, so a recycled view
                // cannot open the dialog for another user's programme.
                moreIv.setVisibility(View.GONE);
                moreIv.setOnClickListener(null);
                myProgrammeTv.setVisibility(View.GONE);
            }

            // Logged-out users are sent to login instead of the detail screen; the detail screen
            // receives both the programme id and its owner's user id.
            itemView.setOnClickListener(v -> {
                if(!UserManager.getInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                ProgrammeDetailActivity.start(context, info.getId(),info.getUserid());
            });
        }
    }
}
