/*
 * Gives app fragments shared helpers for toasts, titles, a loading dialog and confirm dialogs,
 * with optional EventBus registration tied to the fragment's lifecycle. The loading dialog and the
 * main confirm dialog are each created lazily and then reused across calls. Most show methods
 * first check that the hosting activity is present and not finishing or destroyed.
 * showNewConfirmDialog instead builds a new dialog each time.
 */
package com.belvitro.wyk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.dialog.LoadingDialog;
import com.belvitro.wyk.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends RxFragment {
    /**
     * This dialog is built only once, with the message of the first showLoading(String) call.
     * Later calls reuse it with that first message.
     */
    private LoadingDialog loadingDialog;
    /**
     * Every showConfirmDialog variant shares this dialog, and each call overwrites its message and
     * listener.
     */
    private ConfirmDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here and unregistration in onDestroy both call isOnEventBus, so the
        // method's answer must be the same at both times for the two calls to match.
        if (isOnEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean isOnEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (isOnEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showLoading(boolean cancelable) {
        // Delegates to the String overload, which returns early when the activity is gone.
        // loadingDialog can then still be null, in which case setCancelable is skipped.
        showLoading();
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {

        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), msg);
        }
        // Each show resets cancelable to true. showLoading(boolean) therefore applies its own
        // value after this call.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void toast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void toast(int resStr) {
        ToastUtil.showToast(resStr);
    }

    public BaseFragment addArguments(Bundle bundle) {
        setArguments(bundle);
        return this;
    }

    /**
     * The dialog is configured even when it is not shown. The method returns null when the
     * fragment is detached or its activity is finishing or destroyed.
     */
    public ConfirmDialog showConfirmDialog(String title, String message, String confirm, String cancel, ConfirmDialog.CustomDialogListener customDialogListener) {
        if (getActivity() == null) {
            return null;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
        confirmDialog.setMessage(message).setConfirm(confirm).setCancel(cancel).setTitleTv(title).setDialogListener(customDialogListener);
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            confirmDialog.show();
            return confirmDialog;
        }
        return null;
    }

    public ConfirmDialog showConfirmDialog(String message, String confirm, String cancel, ConfirmDialog.CustomDialogListener customDialogListener) {
        if (getActivity() == null) {
            return null;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
        confirmDialog.setMessage(message).hideTitle().setConfirm(confirm).setCancel(cancel).setDialogListener(customDialogListener);
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            confirmDialog.show();
            return confirmDialog;
        }
        return null;
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * This is a confirm-only prompt: the cancel label is set to null, and confirming just closes
     * the dialog. It skips the finishing and destroyed checks that the other variants make.
     */
    public void showConfirmDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
        confirmDialog.setDialogListener(new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClicked() {

            }
        });
        confirmDialog.setMessage(message);
        confirmDialog.setCancel(null);
        confirmDialog.show();
    }

    public void showConfirmDialog(String title, String message) {
        if (getActivity() == null) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
        confirmDialog.setDialogListener(new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClicked() {

            }
        });
        confirmDialog.setMessage(message);
        confirmDialog.setTitleTv(title);
        confirmDialog.setCancel(null);
        confirmDialog.show();
    }

    /**
     * Returns without showing anything when the fragment is detached or its activity is finishing
     * or destroyed.
     */
    public void showConfirmDialog(String message, ConfirmDialog.CustomDialogListener customDialogListener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
        confirmDialog.setDialogListener(customDialogListener);
        confirmDialog.setMessage(message);
        confirmDialog.show();
    }

    /**
     * When cancelable is false, the cancel label is nulled and the dialog is made non-cancelable.
     * When it is true, the label comes from R.string.cancel and the dialog can be cancelled.
     */
    public void showConfirmDialog(String message, boolean cancelable, ConfirmDialog.CustomDialogListener customDialogListener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext());
        }
        confirmDialog.setDialogListener(customDialogListener);
        confirmDialog.setMessage(message);
        if (!cancelable) {
            confirmDialog.setCancel(null);
        } else {
            confirmDialog.setCancel(getString(R.string.cancel));
        }
        confirmDialog.setCancelable(cancelable);

        confirmDialog.show();
    }

    /**
     * A detached fragment with no activity counts as finishing.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * A detached fragment with no activity counts as destroyed.
     */
    public boolean isDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isDestroyed();
    }

    /**
     * Progress text is applied only while the loading dialog exists and is showing. Otherwise it
     * is dropped.
     */
    public void setLoadingProgress(String progress) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setProgress(progress);
        }
    }

    public void setTitleTv(View view, String title) {
        TextView titleView = (TextView) view.findViewById(R.id.titleTv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleTv(View view, int titleID) {
        TextView titleView = (TextView) view.findViewById(R.id.titleTv);
        if (titleView != null) {
            titleView.setText(titleID);
        }
    }

    public void hideBackView(View rootView) {
        // The view must contain back_iv, because the lookup result is used without a null check.
        rootView.findViewById(R.id.back_iv).setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Unlike the shared confirmDialog, a new ConfirmNewDialog is built on every call, and no
     * activity-state check is made before it is shown.
     */
    public void showNewConfirmDialog(String title, String message, String confirmButton, ConfirmNewDialog.CustomDialogListener customDialogListener) {
        ConfirmNewDialog dialog = new ConfirmNewDialog(getContext(), customDialogListener);
        dialog.setTitle(title)
                .setMessage(message)
                .setConfirmTv(confirmButton);
        dialog.show();
    }
}
