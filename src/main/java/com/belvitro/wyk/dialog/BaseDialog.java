/*
 * Base for dialogs that keep an android Dialog in mDialog. showDialog and dismissDialog do nothing
 * while mDialog is null, and they log any Throwable from show or dismiss instead of letting it
 * propagate.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;

import com.belvitro.wyk.utils.Logs;

public class BaseDialog {

    public Context mContext;
    public Dialog mDialog;

    public void showDialog() {
        try {
            if (mDialog != null) {
                mDialog.show();
            }
        } catch (Throwable e) {
            Logs.e(e);
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            Logs.e(e);
        }
    }

}
