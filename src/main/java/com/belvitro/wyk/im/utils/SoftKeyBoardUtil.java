/*
 * Hides the on-screen keyboard for either an activity or a view.
 */
package com.belvitro.wyk.im.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftKeyBoardUtil {

    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available for hiding the keyboard.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyBoard(view);
    }

    /**
     * The view must not be null. Its window token tells the input method manager which window's
     * keyboard to close.
     */
    public static void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
