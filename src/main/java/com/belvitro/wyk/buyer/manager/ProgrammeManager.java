/*
 * Static helpers that carry out programme actions for an activity or fragment and tell the rest of
 * the app about the outcome. Delete, on-shelf and off-shelf first ask for confirmation through
 * confirmDialog; only the confirm callback shows loading and sends the BuyerHttpHelper request.
 * Submit and copy send their request at once. The actions that take an activity or fragment bind
 * their request to the LifecycleProvider from BaseActivityUtils and return silently when there is
 * none. Outcomes go out as ProgrammeEvent instances with codes 1, 2, 3 or 5, and several actions
 * refetch the programme through getMaterialProgrammeInfo so listeners receive fresh info.
 */
package com.belvitro.wyk.buyer.manager;

import android.content.Context;
import android.widget.ImageView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.PreviewImageActivity;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.dialog.ConfirmDashesLineDialog;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.BindExistInfo;
import com.belvitro.wyk.utils.BaseActivityUtils;
import com.belvitro.wyk.utils.Logs;

import java.util.ArrayList;

public class ProgrammeManager {

    /**
     * Shows a sample picture chosen by type and makes a tap open a full preview. Types 1 to 6 each
     * pick their own image, and any other value shows the dress image; a null view is ignored.
     */
    public static void bindSampleImg(int type, ImageView sampleIv) {
        if (sampleIv == null)
            return;
        int sampleRes;
        switch (type) {
            case 1:
                sampleRes = R.mipmap.buyer_sample_jacket;
                break;
            case 2:
                sampleRes = R.mipmap.buyer_sample_shirt;
                break;
            case 3:
                sampleRes = R.mipmap.buyer_sample_skirt;
                break;
            case 4:
                sampleRes = R.mipmap.buyer_sample_trousers;
                break;
            case 5:
                sampleRes = R.mipmap.buyer_sample_suit_trousers;
                break;
            case 6:
                sampleRes = R.mipmap.buyer_sample_suit_skirt;
                break;
            default:
                sampleRes = R.mipmap.buyer_sample_dress;
        }
        sampleIv.setImageResource(sampleRes);
        // effectively final copy for the lambda
        int imgRes = sampleRes;
        // The preview gets a one-item list holding the drawable resource id as a decimal string,
        // opened at index 0.
        sampleIv.setOnClickListener(v -> {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(imgRes + "");
            PreviewImageActivity.start(sampleIv.getContext(), imgs, 0, false);
        });
    }

    /**
     * 二次确认对话框
     *
     * @param context
     * @param titleRes
     * @param contentRes
     * @param confirmRes
     * @param listener
     */
    public static void confirmDialog(Context context, int titleRes, int contentRes, int confirmRes, MyOnClickListener listener) {
        // Resolves the title, content and confirm texts from the given resources, with the cancel
        // text fixed to R.string.cancel; a null context shows nothing.
        if (context == null)
            return;
        String title = context.getString(titleRes);
        String content = context.getString(contentRes);
        String confirmStr = context.getString(confirmRes);
        String cancelStr = context.getString(R.string.cancel);
        ConfirmDashesLineDialog dialog = new ConfirmDashesLineDialog(context, title, content, confirmStr, cancelStr, listener);
        dialog.showDialog();
    }

    /**
     * 删除方案
     *
     * @param context
     * @param fragment
     * @param id
     * @param isFinishActivity
     */
    public static void deleteProgramme(BaseActivity context, BaseFragment fragment, long id, boolean isFinishActivity) {
        // The provider is checked before the dialog is built, so without one the user sees no
        // confirmation at all.
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
        if (lifecycleProvider == null)
            return;
        // Runs only after the user confirms; the clicked id and data passed in are ignored.
        MyOnClickListener listener = (id1, data) -> {
            BaseActivityUtils.showLoading(context, fragment);
            BuyerHttpHelper.getInstance().deleteProgramme(lifecycleProvider, id, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void res) {
                    BaseActivityUtils.dismissLoading(context, fragment);
                    BaseActivityUtils.toast(context, fragment, R.string.buyer_programme_delete_success);
                    // Posts event code 2 with the deleted id before the screen may be finished.
                    new ProgrammeEvent(2, id).post();
                    // The activity may be null when only a fragment was passed, and an activity
                    // that is already finishing is left alone.
                    if (isFinishActivity && context != null && !context.isFinishing()) {
                        context.finish();
                    }
                }

                @Override
                public void onErr(AppException e) {
                    BaseActivityUtils.toast(context, fragment, e);
                    Logs.e(e);
                    BaseActivityUtils.dismissLoading(context, fragment);
                }
            });
        };
        // The dialog uses the context resolved from whichever of the activity or fragment is
        // present.
        confirmDialog(BaseActivityUtils.getContext(context, fragment), R.string.buyer_delete_programme, R.string.buyer_you_sure_delete_programme, R.string.confirm_delete, listener);
    }

    /**
     * 提交方案
     *
     * @param context
     * @param fragment
     * @param id
     * @param isDirectable
     * @param showLoading
     * @param startDetail
     * @param isFinishActivity
     */
    public static void submitProgramme(BaseActivity context, BaseFragment fragment, long id, int isDirectable, boolean showLoading, boolean startDetail, boolean isFinishActivity) {
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
        if (lifecycleProvider == null)
            return;
        // The context is captured before the request so the success callback can start the detail
        // screen.
        Context ctx = BaseActivityUtils.getContext(context, fragment);
        // Loading is shown only on request, but both callbacks call dismissLoading whatever
        // showLoading was.
        if (showLoading)
            BaseActivityUtils.showLoading(context, fragment);
        // isDirectable is passed straight through to the submit request.
        BuyerHttpHelper.getInstance().submitProgramme(lifecycleProvider, id, isDirectable, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void res) {
                BaseActivityUtils.dismissLoading(context, fragment);
                BaseActivityUtils.toast(context, fragment, R.string.buyer_programme_submit_success);
                // With startDetail, the success path opens the detail screen for the current user
                // and posts code 1. Without it, the programme is refetched so listeners get a code
                // 3 event carrying the new info.
                if (startDetail) {
                    ProgrammeDetailActivity.start(ctx, id, UserManager.getInstance().getUserId());
                    new ProgrammeEvent(1).post();
                } else {
                    getMaterialProgrammeInfo(id);
                }
                // Finishing happens after navigation or refetch has started, so the detail screen
                // is launched from a still-live context.
                if (isFinishActivity && context != null && !context.isFinishing()) {
                    context.finish();
                }
            }

            @Override
            public void onErr(AppException e) {
                BaseActivityUtils.dismissLoading(context, fragment);
                BaseActivityUtils.toast(context, fragment, e);
                Logs.e(e);
            }
        });
    }

    /**
     * Fetches with no lifecycle provider. Success arrives only as a code 3 ProgrammeEvent carrying
     * the info, and failures are only logged.
     */
    public static void getMaterialProgrammeInfo(long programmeId) {
        BuyerHttpHelper.getInstance().getMaterialProgrammeInfo(programmeId, new RxSubscriber<MaterialProgrammeInfo>() {
            @Override
            public void onSucc(MaterialProgrammeInfo info) {
                new ProgrammeEvent(3, info).post();
            }

            @Override
            public void onErr(AppException e) {
                Logs.e(e);
            }
        });
    }

    /**
     * 上架方案
     *
     * @param context
     * @param fragment
     * @param id
     * @param isFinishActivity
     */
    public static void onShelfProgramme(BaseActivity context, BaseFragment fragment, long id, boolean isFinishActivity) {
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
        if (lifecycleProvider == null)
            return;
        // The confirm callback sends the publish request.
        MyOnClickListener listener = (id1, data) -> {
            BaseActivityUtils.showLoading(context, fragment);
            BuyerHttpHelper.getInstance().publishProgramme(lifecycleProvider, id, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void res) {
                    // On success it refetches the programme so listeners get a code 3 event,
                    // rather than posting a separate status event.
                    BaseActivityUtils.dismissLoading(context, fragment);
                    BaseActivityUtils.toast(context, fragment, R.string.buyer_on_shelf_programme_success);
                    getMaterialProgrammeInfo(id);
                    if (isFinishActivity && context != null && !context.isFinishing()) {
                        context.finish();
                    }
                }

                @Override
                public void onErr(AppException e) {
                    BaseActivityUtils.dismissLoading(context, fragment);
                    BaseActivityUtils.toast(context, fragment, e);
                    Logs.e(e);
                }
            });
        };
        confirmDialog(BaseActivityUtils.getContext(context, fragment), R.string.buyer_on_shelf_programme, R.string.buyer_you_sure_on_shelf_programme, R.string.buyer_confirm_on_shelf_programme, listener);
    }

    /**
     * 下架方案
     *
     * @param context
     * @param fragment
     * @param id
     * @param isFinishActivity
     */
    public static void offShelfProgramme(BaseActivity context, BaseFragment fragment, long id, boolean isFinishActivity) {
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
        if (lifecycleProvider == null)
            return;
        // Works like on-shelf but sends the unpublish request and uses the off-shelf texts.
        MyOnClickListener listener = (id1, data) -> {
            BaseActivityUtils.showLoading(context, fragment);
            BuyerHttpHelper.getInstance().unpublishProgramme(lifecycleProvider, id, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void res) {
                    BaseActivityUtils.dismissLoading(context, fragment);
                    BaseActivityUtils.toast(context, fragment, R.string.buyer_off_shelf_programme_success);
                    // After unpublishing, the refetch posts a code 3 event with the programme's
                    // new state.
                    getMaterialProgrammeInfo(id);
                    if (isFinishActivity && context != null && !context.isFinishing()) {
                        context.finish();
                    }
                }

                @Override
                public void onErr(AppException e) {
                    BaseActivityUtils.dismissLoading(context, fragment);
                    BaseActivityUtils.toast(context, fragment, e);
                    Logs.e(e);
                }
            });
        };
        confirmDialog(BaseActivityUtils.getContext(context, fragment), R.string.buyer_off_shelf_programme, R.string.buyer_you_sure_off_shelf_programme, R.string.buyer_confirm_off_shelf_programme, listener);
    }

    /**
     * 查看详情
     *
     * @param programmeId
     */
    public static void getDetail(long programmeId) {
        // Passes null as the lifecycle provider. The detail arrives only through a code 5
        // ProgrammeEvent, and errors are only logged.
        BuyerHttpHelper.getInstance().getProgrammeDetail(null, programmeId, new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail data) {
                new ProgrammeEvent(5, data).post();
            }

            @Override
            public void onErr(AppException e) {
                Logs.e(e);
            }
        });
    }

    /**
     * 判断样衣师是否已绑定
     *
     * @param context
     * @param fragment
     * @param isBuyer       是否是买手使用的
     * @param clickListener
     */
    public static void judgeIsBindSampler(BaseActivity context, BaseFragment fragment, boolean isBuyer, MyOnClickListener clickListener) {
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
        if (lifecycleProvider == null)
            return;
        // Loading is shown before asking the server whether the current user has a bound sampler.
        BaseActivityUtils.showLoading(context, fragment);
        HttpHelper.getInstance().getBindExist(lifecycleProvider, UserManager.getInstance().getUserId(), new RxSubscriber<BindExistInfo>() {
            @Override
            public void onSucc(BindExistInfo data) {
                // A null response or any nonzero bindexist counts as bound. The listener then gets
                // R.id.confirm_tv with null data, and no prompt appears.
                if (data == null || data.getBindexist() != 0) {
                    if (clickListener != null)
                        clickListener.onClick(R.id.confirm_tv, null);
                    return;
                }
                // Only bindexist 0 reaches the prompt. Its wording depends on isBuyer, and the
                // same listener is handed to the dialog.
                BaseActivityUtils.dismissLoading(context, fragment);
                Context ctx = BaseActivityUtils.getContext(context, fragment);
                PromptDialog dialog;
                if (isBuyer) {
                    //你还没有协作样衣师
                    dialog = new PromptDialog(ctx, R.string.buyer_you_not_cooperative_sampler, R.string.buyer_designated_cooperative_sampler, R.string.buyer_continue_make_programme, clickListener);
                } else {
                    //你还未绑定样衣师，无法提交方案
                    dialog = new PromptDialog(ctx, R.string.buyer_you_not_bind_sampler_cannot_submit, R.string.buyer_continue_edit, R.string.buyer_direct_temporary_storage, clickListener);
                }
                dialog.showDialog();
            }

            @Override
            public void onErr(AppException e) {
                // A failed check toasts the error message and reports R.id.cancel_tv with null
                // data to the listener.
                BaseActivityUtils.dismissLoading(context, fragment);
                Logs.e(e);
                BaseActivityUtils.toast(context, fragment, e.getMessage());
                if (clickListener != null)
                    clickListener.onClick(R.id.cancel_tv, null);
            }
        });
    }

    /**
     * 复制方案
     *
     * @param context
     * @param fragment
     * @param programmeId
     * @param clickListener
     */
    public static void copyProgramme(BaseActivity context, BaseFragment fragment, long programmeId, MyOnClickListener clickListener) {
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
        if (lifecycleProvider == null)
            return;
        BaseActivityUtils.showLoading(context, fragment);
        // Copy is sent straight away, with no confirmation step.
        BuyerHttpHelper.getInstance().copyProgramme(lifecycleProvider, programmeId, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                BaseActivityUtils.dismissLoading(context, fragment);
                BaseActivityUtils.toast(context, fragment, R.string.buyer_copy_programme_success);
                // On success it posts code 1 and then calls the listener with id 0 and null data.
                new ProgrammeEvent(1).post();
                if (clickListener != null)
                    clickListener.onClick(0, null);
            }

            @Override
            public void onErr(AppException e) {
                BaseActivityUtils.dismissLoading(context, fragment);
                BaseActivityUtils.toast(context, fragment, e);
                Logs.e(e);
            }
        });
    }
}
