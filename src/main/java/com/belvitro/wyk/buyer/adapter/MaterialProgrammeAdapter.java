/*
 * Lists design programmes (MaterialProgrammeInfo) and can put an extra header row at position 0
 * when either the search-empty flag or the tip flag is set. getItemCount, getItemViewType and
 * onBindViewHolder must agree on that header: the count grows by one, position 0 gets type 1, and
 * every later position reads list index position - 1. setShowSearchOrTip only stores the flags, so
 * the caller must refresh the list afterwards. delete and change edit the backing list in place by
 * id and redraw it. Content rows colour the status, show the team name from the cached team, and
 * offer the more menu only on the current user's own programmes.
 */
package com.belvitro.wyk.buyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.dialog.ProgrammeMoreDialog;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class MaterialProgrammeAdapter extends BaseRecyclerAdapter<MaterialProgrammeInfo, MaterialProgrammeAdapter.ViewHolder> {
    private MyOnClickListener<MaterialProgrammeInfo> mListener;
    /**
     * Header flags: when either is true, position 0 becomes the header row and the data shifts
     * down by one.
     */
    private boolean mIsShowSearchEmpty;
    private boolean mIsShowTip;
    /**
     * Only one of the activity and fragment references is set, depending on the constructor; both
     * are passed to ProgrammeMoreDialog.
     */
    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;

    /**
     * Set to 6 dp in pixels only by the activity constructor; with the fragment constructor it
     * stays 0.
     */
    private int mIconRadius;

    public MaterialProgrammeAdapter(BaseActivity baseActivity,List<MaterialProgrammeInfo> list, MyOnClickListener<MaterialProgrammeInfo> listener) {
        super(list);
        mBaseActivity = baseActivity;
        mListener = listener;

        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(),6);
    }

    public MaterialProgrammeAdapter(BaseFragment baseFragment,List<MaterialProgrammeInfo> list, MyOnClickListener<MaterialProgrammeInfo> listener) {
        super(list);
        mBaseFragment = baseFragment;
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialProgrammeInfo bean, int position) {
        holder.loadData(bean, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // Type 1 is the header; getItemViewType returns it only for position 0 while a flag is
        // set.
        if (viewType == 1) {
            return new HeadViewHolder(getViewByRes(R.layout.buyer_item_programme_head));
        } else {
            return new ContentViewHolder(getViewByRes(R.layout.buyer_item_programme));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, for example 5 programmes with the tip shown
        // gives 6 rows, and an empty list with a flag set gives 1.
        int count = super.getItemCount();
        if (mIsShowSearchEmpty || mIsShowTip) {
            count ++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Without either flag every row is content and position maps straight to list index.
        if (!mIsShowSearchEmpty && !mIsShowTip) {
            return 0;
        }
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Overrides the base binding to apply the header offset. With a header, position 0 gets a
        // null item and position 3 reads list index 2. An empty or null list also leaves the item
        // null.
        MaterialProgrammeInfo bean = null;
        List<MaterialProgrammeInfo> list = getData();
        if (list != null && list.size() > 0) {
            if (mIsShowSearchEmpty || mIsShowTip) {
                if (position > 0) {
                    bean = list.get(position - 1);
                }
            } else {
                bean = list.get(position);
            }
        }
        onHolder(viewHolder, bean, position);
    }

    /**
     * Does not call notifyDataSetChanged, so the new flags show only after the caller refreshes.
     */
    public void setShowSearchOrTip(boolean isShowSearchEmpty, boolean isShowTip) {
        mIsShowSearchEmpty = isShowSearchEmpty;
        mIsShowTip = isShowTip;
    }

    //删除方案
    public void delete(long id){
        List<MaterialProgrammeInfo> infoList = getData();
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        MaterialProgrammeInfo data = null;
        // Null entries are skipped, and only the first programme with the id is removed; an
        // unknown id changes nothing and skips the redraw.
        for (MaterialProgrammeInfo bean : infoList) {
            if (bean == null) {
                continue;
            }
            if (bean.getId() == id) {
                data = bean;
                break;
            }
        }
        if (data != null) {
            infoList.remove(data);
            notifyDataSetChanged();
        }
    }

    //更新方案
    public void change(MaterialProgrammeInfo info){
        if (info == null) {
            return;
        }
        List<MaterialProgrammeInfo> list = getData();
        if (list == null || list.isEmpty()) {
            return;
        }
        int pos = -1;
        // Finds the first entry with the same id and swaps in the new object at that index, so the
        // list order is kept; an id not in the list is ignored.
        for (int i = 0, size = list.size(); i < size; i++) {
             MaterialProgrammeInfo bean = list.get(i);
             if (bean == null) {
                 continue;
             }
            if (bean.getId() == info.getId()) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            list.remove(pos);
            list.add(pos, info);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty in the base class; each subclass binds its own views.
         */
        public void loadData(MaterialProgrammeInfo entity, int pos) {

        }
    }

    public class HeadViewHolder extends ViewHolder {

        LinearLayout tipLl;
        TextView searchResultsEmptyTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tipLl = itemView.findViewById(R.id.tip_ll);
            searchResultsEmptyTv = itemView.findViewById(R.id.search_results_empty_tv);
        }

        @Override
        public void loadData(MaterialProgrammeInfo entity, int pos) {
            // The search-empty message wins over the tip: when both flags are set only the message
            // shows.
            searchResultsEmptyTv.setVisibility(mIsShowSearchEmpty ? View.VISIBLE : View.GONE);
            tipLl.setVisibility(mIsShowTip && !mIsShowSearchEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public class ContentViewHolder extends ViewHolder {

        TextView programmeNoTv, statusTv, titleTv, creatTimeTv, cooperativeBuyerTv,teamNameTv,priceTv;
        ImageView moreIv,iconIv,specialTechIv,teamIv ;

        public ContentViewHolder(View itemView) {
            super(itemView);
            programmeNoTv = itemView.findViewById(R.id.programme_no_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            iconIv = itemView.findViewById(R.id.icon_iv);
            teamNameTv = itemView.findViewById(R.id.team_name_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            specialTechIv = itemView.findViewById(R.id.special_tech_iv);
            creatTimeTv = itemView.findViewById(R.id.creat_time_tv);
            cooperativeBuyerTv = itemView.findViewById(R.id.cooperative_buyer_tv);
            moreIv = itemView.findViewById(R.id.more_iv);
            teamIv = itemView.findViewById(R.id.team_iv);
        }

        public void loadData(final MaterialProgrammeInfo programme, int pos) {
            if (programme == null) {
                return;
            }
            // The label string is followed directly by the numeric id.
            programmeNoTv.setText(context.getString(R.string.buyer_programme_no_colon) + (programme.getId()));
            statusTv.setText(programme.getStatusshow());
            // 状态对应颜色
            int status = programme.getStatus();
            int color = R.color.color_999999;
            // Status 2 uses color_E75E0B and 3 uses color_269c39; 1, 4 and any other value keep
            // color_999999.
            switch (status) {
                case 1:
                    break;
                case 2:
                    color = R.color.color_E75E0B;
                    break;
                case 3:
                    color = R.color.color_269c39;
                    break;
                case 4:
                    break;
            }
            statusTv.setTextColor(context.getResources().getColor(color));
            ImageLoader.loadCornerImage(context, programme.getPath(),iconIv,R.mipmap.buyer_default, mIconRadius);

            //团队名称
            String teamName = null;
            // A name is shown only when the cached team has the same id. With any other non-zero
            // team id the text is null, but the name and icon views still become visible below.
            if (programme.getTeamid() != 0) {
                TeamListInfo teamListInfo = CacheSPManager.getInstance().getTeamInfo();
                if (teamListInfo != null && teamListInfo.getTeamid() == programme.getTeamid()) {
                    teamName = teamListInfo.getTeamname();
                }
            }
            teamNameTv.setText(teamName);
            teamNameTv.setVisibility(programme.getTeamid() == 0 ? View.GONE :View.VISIBLE);
            teamIv.setVisibility(programme.getTeamid() == 0 ? View.GONE :View.VISIBLE);

            titleTv.setText(programme.getTitle());
            // The coin label is followed by the sample price as formatted by
            // BigDecimalUtil.caclPrice.
            priceTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(programme.getSampleprice()));
            // Only a value of exactly 1 shows the special-tech mark.
            specialTechIv.setVisibility(programme.getSpecialtech() == 1 ? View.VISIBLE :View.GONE);
            creatTimeTv.setText(context.getString(R.string.buyer_programme_create_time) + DateUtils.getOnlyDate(programme.getCreatedate()));
            cooperativeBuyerTv.setText(context.getString(R.string.buyer_cooperative_buyer_colon) + programme.getBuyername());
            //判断是否是当前的用户（只有当前用户可以操作自己的设计方案）
            if(programme.getUserid() == UserManager.getInstance().getUserId()){
                //状态为2时不显示更多操作
                if(programme.getStatus() == 2){
                    // For the owner, status 2 hides the more button; any other status shows it
                    // with a dialog listener.
                    moreIv.setVisibility(View.GONE);
                }else {
                    moreIv.setVisibility(View.VISIBLE);
                    moreIv.setOnClickListener(view -> {
                        new ProgrammeMoreDialog(mBaseActivity, mBaseFragment, programme).showDialog();
                    });
                }
            }else {
                // Programmes of other users never show the more button.
                moreIv.setVisibility(View.GONE);
            }
            // Passes both the programme id and its owner's id to the detail screen.
            itemView.setOnClickListener(v -> {
                // 跳转到方案详情
                ProgrammeDetailActivity.start(context, programme.getId(), programme.getUserid());
            });

        }
    }
}
