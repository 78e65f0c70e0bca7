/*
 * Shows a team the user may apply to join, or the state of an existing application, and lets an
 * accepted member request a change to the team's exorder permission. The start overload used
 * decides the mode: a TeamListInfo means a new application sent by teamApply, and an IsAddTeamInfo
 * means an existing application whose status sets the label and buttons. When that status is PASS,
 * initTeamInfo fetches the user's teams and caches the first one in CacheSPManager. initTeamInfoUI
 * then reads the cache to show the exorder status and bind the button to openExorder or
 * closeExorder. Successful apply, cancel and exorder requests post UserEvent(6) and close the
 * screen.
 */
package com.belvitro.wyk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.NewConfirmDialog;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.IsAddTeamInfo;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

public class ComiteTeamApplyActivity extends BaseActivity {
    /**
     * Role from the intent, 0 when absent. Only 1 and 2 change the tip text and dialog messages.
     */
    private int mRole;

    /**
     * Set in new-application mode; initUI checks it first, so it decides the display even if
     * applyInfo is also present.
     */
    private TeamListInfo info;
    /**
     * Set in existing-application mode. It supplies the team id for the exorder requests and the
     * record id for teamCancel.
     */
    private IsAddTeamInfo applyInfo;

    private TextView tvTipTop, tvTip, tvTeamName;
    private TextView tvTeamType, tvStatus, tvCancel, tvConfirm, tvApplyAgain;
    private TextView tvExorderStatus, tvExorderButton;
    private RoundedImageView ivLeft;
    private LinearLayout llHaveTeam1, llBg;

    /**
     * The two overloads store their object under different extra keys, and initUI uses those keys
     * to pick the mode.
     */
    public static void start(Context context, int role, TeamListInfo info) {
        Intent intent = new Intent(context, ComiteTeamApplyActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void start(Context context, int role, IsAddTeamInfo info) {
        Intent intent = new Intent(context, ComiteTeamApplyActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("applyInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comite_team_apply);
        initView();
        initUI();
    }

    private void initView() {
        tvTipTop = (TextView) findViewById(R.id.tv_tip_top);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivLeft = (RoundedImageView) findViewById(R.id.iv_left);
        tvTeamName = (TextView) findViewById(R.id.tv_team_name);
        tvTeamType = (TextView) findViewById(R.id.tv_team_type);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvApplyAgain = (TextView) findViewById(R.id.tv_apply_again);
        tvExorderStatus = (TextView) findViewById(R.id.tv_exorder_status);
        tvExorderButton = (TextView) findViewById(R.id.tv_exorder_button);
        llHaveTeam1 = (LinearLayout) findViewById(R.id.ll_have_team1);
        llBg = (LinearLayout) findViewById(R.id.ll_bg);
    }

    private void initUI() {
        Intent incomingIntent = getIntent();
        if (incomingIntent != null) {
            mRole = incomingIntent.getIntExtra("role", 0);
            // A missing extra gives null, which leads initUI into the branch for the other object
            // or the title-only branch.
            info = (TeamListInfo) incomingIntent.getSerializableExtra("info");
            applyInfo = (IsAddTeamInfo) incomingIntent.getSerializableExtra("applyInfo");
        }

        // Any other role leaves the tip text from the layout.
        if (mRole == 1) {
            tvTip.setText(getString(R.string.team_buyer_tip2));
        } else if (mRole == 2) {
            tvTip.setText(getString(R.string.team_sampler_tip2));
        }

        if (info != null) {
            tvTeamName.setText(info.getTeamname());
            ImageLoader.loadImage(this, info.getPath(), ivLeft);
            tvTeamType.setText(info.getTeamroleshow());

            // An omlevel of "SELF" gets the E75E0B colour with its bordered background; any other
            // value gets the 248ef8 style.
            if (info.getOmlevel().equals("SELF")) {
                tvTeamType.setTextColor(getResources().getColor(R.color.color_E75E0B));
                tvTeamType.setBackground(getResources().getDrawable(R.drawable.bg_ffe9e8_stroke_4dp));
            } else {
                tvTeamType.setTextColor(getResources().getColor(R.color.color_248ef8));
                tvTeamType.setBackground(getResources().getDrawable(R.drawable.shape_stroke_248ef8_r4));
            }

            setTitleTv(R.string.submit_an_application);

        } else if (applyInfo != null) {
            setTitleTv(R.string.my_team);
            tvTeamName.setText(applyInfo.getTeamname());

            ImageLoader.loadImage(this, applyInfo.getPath(), ivLeft);

            // In this mode the confirm button is hidden. APPLY shows cancel, REJECT and CANCEL
            // show apply-again and change the tips, and an unknown status clears the label.
            tvConfirm.setVisibility(View.GONE);
            if (applyInfo.getStatus().equals("APPLY")) {
                tvStatus.setText("申请中");
                tvCancel.setVisibility(View.VISIBLE);
            } else if (applyInfo.getStatus().equals("PASS")) {
                tvStatus.setText("申请成功");
                tvStatus.setTextColor(getResources().getColor(R.color.color_269c39));
            } else if (applyInfo.getStatus().equals("REJECT")) {
                tvStatus.setText("申请失败");
                tvTipTop.setText("该团队拒绝了你的申请");
                tvTip.setText("你可以重新选择团队申请");
                tvStatus.setTextColor(getResources().getColor(R.color.color_cc0000));
                tvApplyAgain.setVisibility(View.VISIBLE);
            } else if (applyInfo.getStatus().equals("CANCEL")) {
                tvStatus.setText("已被取消认证");
                tvStatus.setTextColor(getResources().getColor(R.color.color_cc0000));
                tvTipTop.setText("该团队取消您的认证");
                tvTip.setText("如果您已换团队可以重新申请其他团队");
                tvApplyAgain.setVisibility(View.VISIBLE);
            } else if (applyInfo.getStatus().equals("DELETE")) {
                tvStatus.setText("删除");
            } else {
                tvStatus.setText("");
            }

            tvTeamType.setText(applyInfo.getTeamroleshow());

            if (applyInfo.getOmlevel().equals("SELF")) {
                tvTeamType.setTextColor(getResources().getColor(R.color.color_E75E0B));
                tvTeamType.setBackground(getResources().getDrawable(R.drawable.bg_ffe9e8_stroke_4dp));
            } else {
                tvTeamType.setTextColor(getResources().getColor(R.color.color_248ef8));
                tvTeamType.setBackground(getResources().getDrawable(R.drawable.shape_stroke_248ef8_r4));
            }

            // Only an accepted application loads team details; passing true redraws the screen
            // rather than closing it.
            if (applyInfo.getStatus().equals("PASS")) {
                initTeamInfo(true);
            }
        } else {
            // With neither object supplied, only the title is set.
            setTitleTv(R.string.submit_an_application);
        }
    }

    /**
     * 申请开启外单权限
     */
    public void openExorder(View view) {
        // The message is set only for roles 1 and 2; other roles leave the dialog's default
        // message.
        NewConfirmDialog newConfirmDialog = new NewConfirmDialog(this);
        newConfirmDialog.setTitleTv("申请开启外单权限");
        if (mRole == 1) {
            newConfirmDialog.setMessage("开启后，除了做团队内部（您同团队）的微设计方案，还可以做其他第三方买手的微设计方案");
        } else if (mRole == 2) {
            newConfirmDialog.setMessage("开启后，除了您的团队下达的微设计样衣订单外，平台还会根据你的能力派发其他团队的微设计样衣订单");
        }
        newConfirmDialog.setDialogListener(new NewConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                // The team id comes from applyInfo, the object that is set in the mode where
                // initTeamInfoUI binds this handler.
                HttpHelper.getInstance().applyOpen(applyInfo.getTeamid(), UserManager.getInstance().getUserId(),
                        new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void data) {
                                // On success, initTeamInfo(false) refreshes the cached team, then
                                // posts the event and finishes. On error the dialog stays open so
                                // the user can retry or cancel.
                                toast("申请成功");
                                newConfirmDialog.dismiss();
                                initTeamInfo(false);
                            }

                            @Override
                            public void onErr(AppException ex) {
                                toast(ex.getMessage());
                            }
                        });
            }

            @Override
            public void onCancelClicked() {
                newConfirmDialog.dismiss();
            }
        });
        newConfirmDialog.show();
    }

    /**
     * 申请关闭外单权限
     */
    public void closeExorder(View view) {
        NewConfirmDialog newConfirmDialog = new NewConfirmDialog(this);
        newConfirmDialog.setTitleTv("申请关闭外单的权限");
        if (mRole == 1) {
            newConfirmDialog.setMessage("关闭后，只能做团队内部（您同团队）的微设计方案，如需开启可再次申请");
        } else if (mRole == 2) {
            newConfirmDialog.setMessage("关闭后，您只能接该团队下达的微设计订单的样衣任务，如需开启可再次申请");
        }
        newConfirmDialog.setDialogListener(new NewConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                // Same flow as openExorder, but it calls applyClose.
                HttpHelper.getInstance().applyClose(applyInfo.getTeamid(), UserManager.getInstance().getUserId(),
                        new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void data) {
                                newConfirmDialog.dismiss();
                                toast("申请成功");
                                initTeamInfo(false);
                            }

                            @Override
                            public void onErr(AppException ex) {
                                toast(ex.getMessage());
                            }
                        });
            }

            @Override
            public void onCancelClicked() {
                newConfirmDialog.dismiss();
            }
        });
        newConfirmDialog.show();
    }

    public void teamApply(View view) {
        // No-op unless a TeamListInfo was passed in.
        if (info == null) return;
        HttpHelper.getInstance().teamApply(info.getTeamid(), UserManager.getInstance().getUserId(), new RxSubscriber<TeamListInfo>() {
            @Override
            public void onSucc(TeamListInfo data) {
                toast(getString(R.string.submit_succ));
                new UserEvent(6).post();
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }
        });
    }

    public void teamApplyAgain(View view) {
        // Re-applying uses the same teamApply request, with the team id from the earlier
        // application.
        if (applyInfo == null) return;
        HttpHelper.getInstance().teamApply(applyInfo.getTeamid(), UserManager.getInstance().getUserId(), new RxSubscriber<TeamListInfo>() {
            @Override
            public void onSucc(TeamListInfo data) {
                toast(getString(R.string.submit_succ));
                new UserEvent(6).post();
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }
        });
    }

    public void teamCancel(View view) {
        // Cancels by the application record's id from getId, not by the team id.
        HttpHelper.getInstance().teamApplyCancel(applyInfo.getId(), new RxSubscriber<TeamListInfo>() {
            @Override
            public void onSucc(TeamListInfo data) {
                toast(getString(R.string.cancel_succ));
                new UserEvent(6).post();
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
            }
        });
    }

    /**
     * 获取团队信息
     */
    private void initTeamInfo(boolean isShowAll) {
        // Skipped when the user is logged out or has no cached user info.
        if (!UserManager.getInstance().isLogin()) return;
        if (UserManager.getInstance().getUserInfo() == null) return;
        HttpHelper.getInstance().getTeamMylist(UserManager.getInstance().getUserId(), new RxSubscriber<List<TeamListInfo>>() {
            @Override
            public void onSucc(List<TeamListInfo> data) {
                // The first team in the list is treated as the current team, and an empty list
                // clears the cache by saving null. onErr does nothing, so a failed request leaves
                // the cache as it was.
                if (data.size() != 0) {
                    CacheSPManager.getInstance().saveTeamInfo(data.get(0));
                    // true redraws this screen from the new cache; false, used after an exorder
                    // request, notifies listeners and closes.
                    if (isShowAll) {
                        initTeamInfoUI();
                    } else {
                        new UserEvent(6).post();
                        finish();
                    }
                } else {
                    CacheSPManager.getInstance().saveTeamInfo(null);

                }

            }

            @Override
            public void onErr(AppException ex) {

            }
        });
    }

    public void initTeamInfoUI() {
        // Reads the team id from UserManager, not from the list just fetched. A value of 0 means
        // no team, and nothing is changed.
        if (UserManager.getInstance().getTeamId() != 0L) {
            setTitleTv(R.string.my_team);
            llHaveTeam1.setVisibility(View.VISIBLE);
            llBg.setBackground(null);
            tvConfirm.setVisibility(View.GONE);
            tvApplyAgain.setVisibility(View.GONE);

            // This local hides the info field and holds the team read back from the cache.
            TeamListInfo info = CacheSPManager.getInstance().getTeamInfo();
            tvExorderStatus.setText(info.getExordershow());
            // OPEN binds the button to closeExorder, CLOSE binds it to openExorder, and any other
            // non-null value shows a pending right-aligned label without changing the listener.
            // Null binds openExorder but keeps the layout's text and style.
            if (info.getExorder() != null) {
                if (info.getExorder().equals("OPEN")) {
                    tvExorderButton.setOnClickListener(this::closeExorder);
                    tvExorderButton.setText("申请关闭");
                    tvExorderButton.setBackground(getResources().getDrawable(R.drawable.shape_solid_c333_4dp));
                    tvExorderButton.setTextColor(getResources().getColor(R.color.color_333333));
                } else if (info.getExorder().equals("CLOSE")) {
                    tvExorderButton.setOnClickListener(this::openExorder);
                    tvExorderButton.setText("申请开启");
                    tvExorderButton.setBackground(getResources().getDrawable(R.drawable.shape_solid_248ef8_r4));
                    tvExorderButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvExorderButton.setText("申请中");
                    tvExorderButton.setBackground(null);
                    tvExorderButton.setTextColor(getResources().getColor(R.color.color_999999));
                    tvExorderButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            } else {
                tvExorderButton.setOnClickListener(this::openExorder);
            }
        }
    }
}
