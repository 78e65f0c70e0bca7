/*
 * Lists material buyer records in one of two row layouts, chosen for the whole list by
 * setViewType. Type 2 uses the layout with a publisher avatar; any other value, including the
 * initial 0, uses the layout with a status line. Both holders share the base binding of image,
 * title, creation date, partner name, a "more" dialog and a tap that opens the detail screen by
 * id. updateUserAvatar later fills missing publisher avatars from a user map and redraws, and the
 * avatar layout picks them up.
 */
package com.belvitro.wyk.buyer.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;
import java.util.Map;

public class MaterialBuyerAdapter extends BaseRecyclerAdapter<MaterialBuyerInfo, MaterialBuyerAdapter.ViewHolder> {
    private BaseFragment mBaseFragment;
    /**
     * One view type for every row; it stays 0 until setViewType is called.
     */
    private int mViewType;
    private MyOnClickListener<MaterialBuyerInfo> mListener;

    public MaterialBuyerAdapter(BaseFragment fragment, List<MaterialBuyerInfo> data, MyOnClickListener<MaterialBuyerInfo> listener) {
        super(data);
        mBaseFragment = fragment;
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialBuyerInfo info, int position) {
        holder.loadData(info, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        if (viewType == 2)
            return new TwoViewHolder(getViewByRes(R.layout.buyer_item_material_buyer2));
        else
            return new OneViewHolder(getViewByRes(R.layout.buyer_item_material_buyer));
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        // A full refresh rebinds the rows already on screen, and when the type changed they get
        // holders of the new layout.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        RoundImageView iconIv;
        TextView titleTv, creatTimeTv, cooperativeBuyerTv;
        ImageView moreIv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            creatTimeTv = itemView.findViewById(R.id.creat_time_tv);
            cooperativeBuyerTv = itemView.findViewById(R.id.cooperative_buyer_tv);
            moreIv = itemView.findViewById(R.id.more_iv);
        }

        public void loadData(MaterialBuyerInfo info, int position) {
            if (null == info) {
                return;
            }
            if (TextUtils.isEmpty(info.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, info.getPath(), iconIv, R.mipmap.buyer_default);
            }
            titleTv.setText(info.getTitle());
            // The creation timestamp is formatted as year-month-day only.
            creatTimeTv.setText(context.getString(R.string.buyer_creat_time) + DateUtils.timeTostring(info.getCreatets(), "yyyy-MM-dd"));
            cooperativeBuyerTv.setText(context.getString(R.string.buyer_cooperative_buyer_colon) + info.getNickname());
            moreIv.setOnClickListener(view -> {
                // Each tap builds a new dialog with the fragment, this item and the adapter's
                // listener.
                new BuyerMoreDialog(mBaseFragment, context, info, mListener).showDialog();
            });
            itemView.setOnClickListener(view -> BuyerDetailActivity.start(context, info.getId()));
        }
    }


    public class OneViewHolder extends ViewHolder {
        TextView statusTv;

        public OneViewHolder(View itemView) {
            super(itemView);
            statusTv = itemView.findViewById(R.id.status_tv);
        }

        @Override
        public void loadData(MaterialBuyerInfo info, int position) {
            // The base binding runs first and has its own null check, so the second check here
            // only guards the status line.
            super.loadData(info, position);
            if (null == info) {
                return;
            }
            // Status 3 shows the done text, parsed as HTML from the string resource; every other
            // value shows the not-done text.
            if (info.getStatus() != 3) {
                statusTv.setText(R.string.buyer_programme_not_done);
            } else {
                statusTv.setText(Html.fromHtml(context.getString(R.string.buyer_programme_done)));
            }
        }
    }


    public class TwoViewHolder extends ViewHolder {
        RoundImageView atatarIv;

        public TwoViewHolder(View itemView) {
            super(itemView);
            atatarIv = itemView.findViewById(R.id.avatar_iv);
        }

        @Override
        public void loadData(MaterialBuyerInfo info, int position) {
            // Here the null check comes before super, unlike OneViewHolder; either way a null item
            // changes no view.
            if (null == info) {
                return;
            }

            super.loadData(info, position);
            // An empty avatar, for example one not yet filled by updateUserAvatar, shows the
            // default avatar directly.
            if (TextUtils.isEmpty(info.getPublishAvatar())) {
                atatarIv.setImageResource(R.mipmap.default_avatar);
            } else {
                ImageLoader.loadImage(context, info.getPublishAvatar(), atatarIv, R.mipmap.default_avatar);
            }
        }
    }

    /**
     * Fills publisher avatars from a map keyed by user id. Items that already have a non-null
     * avatar, even an empty one, are skipped, so existing values are never replaced, and an item
     * whose user is not in the map stays null. The list is redrawn only if at least one avatar was
     * set: three items with null avatars and only one of their users in the map give one update
     * and one refresh.
     */
    public void updateUserAvatar(Map<Long, UserSimpleInfo> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        List<MaterialBuyerInfo> data = getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        boolean flag = false;
        for (MaterialBuyerInfo info : data) {
            if (info == null || info.getPublishAvatar() != null) {
                continue;
            }
            UserSimpleInfo userSimpleInfo = map.get(info.getUserid());
            if (userSimpleInfo != null) {
                info.setPublishAvatar(userSimpleInfo.getPath());
                flag = true;
            }
        }
        if (flag) {
            notifyDataSetChanged();
        }
    }
}
