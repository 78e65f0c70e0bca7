/*
 * Builds the "mine" screen: onCreateView inflates the layout, caches its views, fills them from
 * the current UserManager user and wires the tappable rows to onClick. hideByRole, run from
 * bindData, hides rows by the user's applyrole and sets mRole, which onClick later hands to the
 * team and finance screens. applyInfo holds the latest team application and is written only by
 * getTeamApply, so until that runs the add-team row takes its no-application path. onUserEvent,
 * delivered on the main thread, reruns bindData for actions 3 and 5 and getTeamApply for action 6.
 */
package com.belvitro.wyk.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.FinanceManagerActivity;
import com.belvitro.wyk.activity.MyDepositActivity;
import com.belvitro.wyk.activity.mine.ComiteTeamApplyActivity;
import com.belvitro.wyk.activity.mine.ContactCustomerServiceActivity;
import com.belvitro.wyk.activity.mine.HelpCenterActivity;
import com.belvitro.wyk.activity.mine.MoreSettingsActivity;
import com.belvitro.wyk.activity.mine.MyTeamActivity;
import com.belvitro.wyk.activity.mine.PersonalInfoActivity;
import com.belvitro.wyk.buyer.activity.SamplerBindListActivity;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserPersonalInfoActivity;
import com.belvitro.wyk.model.IsAddTeamInfo;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.activity.DesignerBindListActivity;
import com.belvitro.wyk.sampler.activity.mine.SamplerPersonalInfoActivity;
import com.belvitro.wyk.utils.ClipboardUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.RoundImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseMineFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mUserInfoRl;
    private RoundImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mUseridTv;
    private FrameLayout mCopyFl;
    private TextView mRoleTv;
    private TextView mRoleTypeTv;
    private LinearLayout mFirstLl;
    private LinearLayout mBindSamplerLl;
    private LinearLayout mBindDesignerLl;
    private TextView mNewApplyDesignerTv;
    private LinearLayout mAddTeamLl;
    private TextView mHaveTeamTv;
    private LinearLayout mMyFabricSupplierLl;
    private LinearLayout mQualityAppealCommitteeLl;
    private TextView mYouElectionCommitteeTv;
    private LinearLayout mFinancialManagementLl;
    private LinearLayout mMyDepositLl;
    private TextView mDepositInsufficientTv;
    private LinearLayout mHelpCenterLl;
    private LinearLayout mFeedbackLl;
    private LinearLayout mCustomerServiceLl;
    private LinearLayout mSetupLl;

    /**
     * Latest team application with a nonzero id, or null when there is none, the request failed,
     * or getTeamApply has not run yet; onClick picks the add-team destination from it.
     */
    private IsAddTeamInfo applyInfo = null;
    /**
     * Role code passed to ComiteTeamApplyActivity, MyTeamActivity and FinanceManagerActivity.
     * hideByRole maps applyrole 11, 12 and 6 to 1, 2 and 3 and leaves it unchanged for any other
     * role, so such users keep the starting value 1.
     */
    private int mRole = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_mine, null);
        initView(view);

        // initView must run first, because bindData and initListener both dereference the cached
        // view fields.
        bindData();
        initListener();
        return view;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    /**
     * Each lookup is cast to the widget type the layout is expected to declare; an id bound to a
     * different widget type would throw ClassCastException here.
     */
    private void initView(View view) {
        mUserInfoRl = (RelativeLayout) view.findViewById(R.id.user_info_rl);
        mAvatarIv = (RoundImageView) view.findViewById(R.id.avatar_iv);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);
        mUseridTv = (TextView) view.findViewById(R.id.userid_tv);
        mCopyFl = (FrameLayout) view.findViewById(R.id.copy_fl);
        mRoleTv = (TextView) view.findViewById(R.id.role_tv);
        mRoleTypeTv = (TextView) view.findViewById(R.id.role_type_tv);
        mFirstLl = (LinearLayout) view.findViewById(R.id.first_ll);
        mBindSamplerLl = (LinearLayout) view.findViewById(R.id.bind_sampler_ll);
        mBindDesignerLl = (LinearLayout) view.findViewById(R.id.bind_designer_ll);
        mNewApplyDesignerTv = (TextView) view.findViewById(R.id.new_apply_designer_tv);
        mAddTeamLl = (LinearLayout) view.findViewById(R.id.add_team_ll);
        mHaveTeamTv = (TextView) view.findViewById(R.id.have_team_tv);
        mMyFabricSupplierLl = (LinearLayout) view.findViewById(R.id.my_fabric_supplier_ll);
        mQualityAppealCommitteeLl = (LinearLayout) view.findViewById(R.id.quality_appeal_committee_ll);
        mYouElectionCommitteeTv = (TextView) view.findViewById(R.id.you_election_committee_tv);
        mFinancialManagementLl = (LinearLayout) view.findViewById(R.id.financial_management_ll);
        mMyDepositLl = (LinearLayout) view.findViewById(R.id.my_deposit_ll);
        mDepositInsufficientTv = (TextView) view.findViewById(R.id.deposit_insufficient_tv);
        mHelpCenterLl = (LinearLayout) view.findViewById(R.id.help_center_ll);
        mFeedbackLl = (LinearLayout) view.findViewById(R.id.feedback_ll);
        mCustomerServiceLl = (LinearLayout) view.findViewById(R.id.customer_service_ll);
        mSetupLl = (LinearLayout) view.findViewById(R.id.setup_ll);
    }

    private void initListener() {
        // All clicked views share this fragment as listener and onClick tells them apart by id;
        // mFirstLl, the text views and the avatar get no listener.
        mUserInfoRl.setOnClickListener(this);
        mCopyFl.setOnClickListener(this);
        mBindSamplerLl.setOnClickListener(this);
        mBindDesignerLl.setOnClickListener(this);
        mAddTeamLl.setOnClickListener(this);
        mMyFabricSupplierLl.setOnClickListener(this);
        mQualityAppealCommitteeLl.setOnClickListener(this);
        mFinancialManagementLl.setOnClickListener(this);
        mMyDepositLl.setOnClickListener(this);
        mHelpCenterLl.setOnClickListener(this);
        mFeedbackLl.setOnClickListener(this);
        mCustomerServiceLl.setOnClickListener(this);
        mSetupLl.setOnClickListener(this);
    }

    private void bindData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no user nothing is bound and hideByRole is skipped, so every row keeps the layout's
        // visibility and mRole keeps its current value.
        if (userInfo == null) return;

        hideByRole();// 根据角色隐藏其位置

        // A null or empty path shows the default buyer image directly; otherwise the path is
        // handed to ImageLoader together with that same drawable.
        if (TextUtils.isEmpty(userInfo.getPath())) {
            mAvatarIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(getContext(), userInfo.getPath(), mAvatarIv, R.mipmap.buyer_default);
        }

        mNameTv.setText(userInfo.getNickname());
        mRoleTv.setText(userInfo.getApplyroleshow());
        // The numeric user id is turned into a string and passed through StringUtils.replaceStar
        // with 3 and 7 before the "ID:" prefix is added; the copy button copies the unaltered id
        // instead.
        mUseridTv.setText("ID:" + StringUtils.replaceStar(userInfo.getUserId() + "", 3, 7));

        // Only applyrole 11 and 12 show the role-type label. A cached team with teamid above 0
        // shows its name; otherwise platform 1 gives the self-operated string and any other
        // platform the third-party one, so no cached team and platform 2 shows third_party.
        if (userInfo.getApplyrole() == 11 || userInfo.getApplyrole() == 12) {
            mRoleTypeTv.setVisibility(View.VISIBLE);
            TeamListInfo teamInfo = CacheSPManager.getInstance().getTeamInfo();
            mRoleTypeTv.setText(teamInfo != null && teamInfo.getTeamid() > 0 ? teamInfo.getTeamname() : getString(userInfo.getPlatform() == 1 ? R.string.platform_self_operated : R.string.third_party));
        } else {
            mRoleTypeTv.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the label's space for users already in a team (nonzero
        // teamId); users with teamId 0 see it.
        mHaveTeamTv.setVisibility(UserManager.getInstance().getTeamId() != 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_rl:
                // Checked in order, so a sampler gets the sampler profile even if isMinidesigner
                // is also true; a user who is neither gets the merchandiser profile.
                if (UserManager.getInstance().isSampler()) {
                    startActivity(new Intent(getContext(), SamplerPersonalInfoActivity.class));
                } else if (UserManager.getInstance().isMinidesigner()) {
                    startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MerchandiserPersonalInfoActivity.class));
                }
                break;
            case R.id.copy_fl: // 复制用户ID
                // Copies the full user id from UserManager, not the text shown in mUseridTv.
                ClipboardUtil.copy(getContext(), UserManager.getInstance().getUserId() + "");
                toast(R.string.copy_success);
                break;
            case R.id.bind_sampler_ll: // 绑定打版
                startActivity(new Intent(getContext(), SamplerBindListActivity.class));
                break;
            case R.id.bind_designer_ll: // 绑定设计师
                startActivity(new Intent(getContext(), DesignerBindListActivity.class));
                break;
            case R.id.add_team_ll: // 申请加入团队
                // A user already in a team always opens the application screen, with applyInfo
                // passed even when null. Without a team, a stored application opens that screen to
                // show its result, and no application opens MyTeamActivity to choose a team.
                if (UserManager.getInstance().getTeamId() != 0) {
                    ComiteTeamApplyActivity.start(getContext(), mRole, applyInfo);
                } else {
                    if (applyInfo == null) {
                        MyTeamActivity.start(getContext(), mRole); // 获取团队列表
                    } else {
                        ComiteTeamApplyActivity.start(getContext(), mRole, applyInfo); // 查看申请结果
                    }
                }
                break;
            case R.id.my_fabric_supplier_ll: // 我的面料供应商
                // This row, the quality committee row and the feedback row only show a coming-soon
                // toast.
                toast(R.string.coming_online_soon);
                break;
            case R.id.quality_appeal_committee_ll: // 质量申诉委员会
                toast(R.string.coming_online_soon);
                break;
            case R.id.financial_management_ll: // 财务管理
                FinanceManagerActivity.start(getContext(), mRole);
                break;
            case R.id.my_deposit_ll: // 我的保证金
                startActivity(new Intent(getContext(), MyDepositActivity.class));
                break;
            case R.id.help_center_ll: //帮助中心
                startActivity(new Intent(getContext(), HelpCenterActivity.class));
                break;
            case R.id.feedback_ll: // 意见反馈
                toast(R.string.coming_online_soon);
                break;
            case R.id.customer_service_ll: // 联系客服
                startActivity(new Intent(getContext(), ContactCustomerServiceActivity.class));
                break;
            case R.id.setup_ll: // 设置
                startActivity(new Intent(getContext(), MoreSettingsActivity.class));
                break;
        }
    }

    /**
     * 获取申请加入团队
     */
    public void getTeamApply() {
        // Asks for the current user's latest team application; onSucc and onErr both rewrite
        // applyInfo and mHaveTeamTv, so the outcome also decides where the next add-team tap
        // leads.
        HttpHelper.getInstance().applyLats(UserManager.getInstance().getUserId(), new RxSubscriber<IsAddTeamInfo>() {
            @Override
            public void onSucc(IsAddTeamInfo obj) {
                // This branch sets the status text only and leaves visibility as bindData set it.
                // It can therefore stay INVISIBLE for a user with a team. No application (null
                // data, handed on as an empty object without an id) counts as none.
                if (obj != null && obj.getId() != 0) {
                    applyInfo = obj;
                    mHaveTeamTv.setText(obj.getStatusshow());
                } else {
                    applyInfo = null;
                    mHaveTeamTv.setText(R.string.apply_to_join_the_team);
                    mHaveTeamTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErr(AppException ex) {
                // A failed request is handled like having no application: applyInfo is cleared, so
                // a user without a team is sent to MyTeamActivity on the next add-team tap, and
                // the label is shown again.
                applyInfo = null;
                mHaveTeamTv.setText(R.string.apply_to_join_the_team);
                mHaveTeamTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        // Null events are ignored; actions 3 and 5 rebind header and rows from UserManager, 6
        // re-requests the team application, and any other action is dropped.
        if (userEvent == null) return;
        switch (userEvent.getAction()) {
            case 3:
            case 5:
                bindData();
                break;
            case 6:
                getTeamApply();
                break;
        }
    }

    private void hideByRole() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) return;
        // Only applyrole 11, 12 and 6 change rows or mRole: 11 hides the designer-binding and
        // quality-committee rows, 12 hides the sampler-binding and fabric-supplier rows, and 6
        // hides the whole first group.
        switch (userInfo.getApplyrole()) {
            case 11:
                mRole = 1;
                mBindDesignerLl.setVisibility(View.GONE);
                mQualityAppealCommitteeLl.setVisibility(View.GONE);
                break;
            case 12:
                mRole = 2;
                mBindSamplerLl.setVisibility(View.GONE);
                mMyFabricSupplierLl.setVisibility(View.GONE);
                break;
            case 6:
                mRole = 3;
                mFirstLl.setVisibility(View.GONE);
                break;
        }
        // Financial management shows only while teamId is 0 and is hidden for team members; unlike
        // the role rows, it is set one way or the other on every call.
        if (UserManager.getInstance().getTeamId() == 0) {
            mFinancialManagementLl.setVisibility(View.VISIBLE);
        } else {
            mFinancialManagementLl.setVisibility(View.GONE);
        }
    }

}
