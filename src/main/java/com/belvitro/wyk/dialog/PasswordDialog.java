/*
 * Shows a bottom-anchored dialog with the dialog_password layout and a window height that wraps
 * its content. Only the one-argument constructor inflates the layout; the theme and cancelable
 * constructors set no content view. start builds the dialog through the one-argument constructor,
 * shows it at once and returns it so the caller can dismiss it.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;

public class PasswordDialog extends Dialog {

    public PasswordDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Does not call initView, so the dialog is left without content.
     */
    public PasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PasswordDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Shows the dialog before returning it, so the caller gets a visible dialog.
     */
    public static PasswordDialog start(BaseActivity context, Bundle bundle) {
        PasswordDialog dialog = new PasswordDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Only the gravity and height change, so the width stays as the default theme gives it.
     */
    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_password,null);
        setContentView(view);
        Window window = getWindow();
        if(window!=null){
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

    }
}
