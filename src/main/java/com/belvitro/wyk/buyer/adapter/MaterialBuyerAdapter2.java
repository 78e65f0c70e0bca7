/*
 * Lists purchase items (MaterialBuyerInfo) in one of two row layouts, and the layout is chosen for
 * the whole list at once. setViewType stores a single type that getItemViewType returns for every
 * position and then redraws everything. onCreateHolder builds TwoViewHolder for type 2 and
 * OneViewHolder for anything else. Both subclasses reuse the shared ViewHolder.loadData and then
 * load the cover image with different rounded corners. updateUserAvatar fills in missing publisher
 * avatars from a map keyed by user id and redraws when something changed.
 */
package com.belvitro.wyk.buyer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.activity.BuyerDetailActivity;
import com.belvitro.wyk.buyer.dialog.BuyerMoreDialog;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * desc: 采购款
 */
public class MaterialBuyerAdapter2 extends BaseRecyclerAdapter<MaterialBuyerInfo, MaterialBuyerAdapter2.ViewHolder> {

    /**
     * Starts at 0, so rows use OneViewHolder until setViewType(2) is called.
     */
    private int mViewType;
    private MyOnClickListener<MaterialBuyerInfo> mListener;
    private BaseFragment mBaseFragment;
    /**
     * Corner radius in pixels, converted once from 4 dp and used by both holder types for the
     * cover image.
     */
    private int mIconRadius;

    public MaterialBuyerAdapter2(BaseFragment baseFragment, List<MaterialBuyerInfo> mList, MyOnClickListener<MaterialBuyerInfo> listener) {
        super(mList);
        mBaseFragment = baseFragment;
        mListener = listener;
        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 4);
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialBuyerInfo bean, int position) {
        holder.loadData(bean, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {

        // Only 2 selects the second layout; 0, 1 or any other value falls through to the first.
        if (viewType == 2) {
            return new TwoViewHolder(getViewByRes(R.layout.buyer_item_material_buyer22));
        } else {
            return new OneViewHolder(getViewByRes(R.layout.buyer_item_material_buyer));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so a change of type needs a full redraw;
        // setViewType does that right after storing it.
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
        notifyDataSetChanged();
    }

    //更新头像
    public void updateUserAvatar(Map<Long, UserSimpleInfo> map){
        // Nothing is done for a null or empty map, or for a null or empty list.
        if(map == null || map.isEmpty()){
            return;
        }
        List<MaterialBuyerInfo> list = getData();
        if(list == null || list.isEmpty()){
            return;
        }
        boolean isUpdate = false;
        for(MaterialBuyerInfo materialBuyerInfo : list){
            // Only a null avatar counts as missing, so an empty string is kept here even though
            // loadData treats it as no avatar; null entries are skipped.
            if(materialBuyerInfo != null && materialBuyerInfo.getPublishAvatar() == null){
                UserSimpleInfo userSimpleInfo = map.get(materialBuyerInfo.getUserid());
                if(userSimpleInfo != null){
                    materialBuyerInfo.setPublishAvatar(userSimpleInfo.getPath());
                    isUpdate = true;
                }
            }
        }
        // Redraws only if at least one entry received an avatar, so a map with no matching user
        // ids causes no refresh.
        if(isUpdate){
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the views both layouts share; the team name view exists only in TwoViewHolder.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView iconIv;
        RoundImageView  atatarIv;
        TextView titleTv,cooperativeBuyerTv,creatTimeTv;
        ImageView moreIv;
        TextView statusTv;
        TextView doneTv;

        public ViewHolder(View convertView) {
            super(convertView);
            iconIv = convertView.findViewById(R.id.icon_iv);
            titleTv = convertView.findViewById(R.id.title_tv);
            atatarIv = convertView.findViewById(R.id.avatar_iv);
            cooperativeBuyerTv = convertView.findViewById(R.id.cooperative_buyer_tv);
            creatTimeTv = convertView.findViewById(R.id.creat_time_tv);
            moreIv = convertView.findViewById(R.id.more_iv);
            statusTv =convertView. findViewById(R.id.status_tv);
            doneTv = convertView.findViewById(R.id.done_tv);
        }

        /**
         * With a null item it returns before touching any view, so a recycled holder keeps
         * whatever it showed before.
         */
        public void loadData(final MaterialBuyerInfo materialBuyer, int position) {
            if (materialBuyer == null) {
                return;
            }
            titleTv.setText(materialBuyer.getTitle());//设置标题
            // A null or empty avatar path sets the default image directly instead of calling the
            // loader.
            if(TextUtils.isEmpty(materialBuyer.getPublishAvatar())){
                atatarIv.setImageResource(R.mipmap.default_avatar);
            }else {
                ImageLoader.loadImage(context, materialBuyer.getPublishAvatar(), atatarIv, R.mipmap.default_avatar);//设置头像
            }
            cooperativeBuyerTv.setText(materialBuyer.getNickname());//设置昵称 买手
            creatTimeTv.setText(DateUtils.timeTostring(materialBuyer.getCreatets(), "yyyy/MM/dd"));//设置发布时间

            // The status text colour starts as color_666666 and becomes color_269c39 when the
            // buyer made it themself or a design programme is available; only the self-made case
            // shows the done marker.
            int color = R.color.color_666666;
            if (materialBuyer.isMadeSelf()) {
                statusTv.setText(R.string.buyer_has_mindesign_programme);
                doneTv.setVisibility(View.VISIBLE);
                color = R.color.color_269c39;
            } else {
                doneTv.setVisibility(View.GONE);
                if (!materialBuyer.isMade()) { //无可设计方案
                    statusTv.setText(R.string.buyer_no_mindesign_programme);
                } else { // 有可设计方案
                    statusTv.setText(R.string.buyer_has_mindesign_programme);
                    color = R.color.color_269c39;
                }
            }
            statusTv.setTextColor(context.getResources().getColor(color));

            // Both listeners are set again on every bind, so a recycled row always acts on its
            // current item.
            moreIv.setOnClickListener(v -> {
                new BuyerMoreDialog(mBaseFragment,context, materialBuyer,mListener).showDialog();
            });
            itemView.setOnClickListener(v -> {
                BuyerDetailActivity.start(context, materialBuyer.getId());
            });
        }
    }
    public class OneViewHolder extends ViewHolder {


        public OneViewHolder(View convertView) {
            super(convertView);

        }

        /**
         * The parent binds first and then the null check runs, so a null item still reaches the
         * parent, which returns early; the cover is rounded on its left corners only.
         */
        public  void loadData(final MaterialBuyerInfo materialBuyer, int position){
            super.loadData(materialBuyer,position);
            if (materialBuyer == null) {
                return;
            }
            ImageLoader.loadCornerImage(context, materialBuyer.getPath(), iconIv, R.mipmap.buyer_default, mIconRadius ,
                    RoundedCornersTransformation.CornerType.LEFT);
        }

    }
    public class TwoViewHolder extends ViewHolder {

        TextView teamNameTv;

        public TwoViewHolder(View convertView) {
            super(convertView);
            teamNameTv = convertView.findViewById(R.id.team_name_tv);
        }

        /**
         * The null check runs before the parent is called, unlike OneViewHolder; the cover is
         * rounded on its top corners.
         */
        public  void loadData( final MaterialBuyerInfo materialBuyer, int position){
            if (materialBuyer == null) {
                return;
            }
            super.loadData(materialBuyer,position);
            ImageLoader.loadCornerImage(context, materialBuyer.getPath(), iconIv, R.mipmap.buyer_default, mIconRadius ,
                    RoundedCornersTransformation.CornerType.TOP);
            teamNameTv.setText(materialBuyer.getTeamname());
            // The team name is hidden when it is null or empty, so a row without a team leaves no
            // blank line.
            teamNameTv.setVisibility(TextUtils.isEmpty(materialBuyer.getTeamname())? View.GONE:View.VISIBLE);
        }

    }
}
