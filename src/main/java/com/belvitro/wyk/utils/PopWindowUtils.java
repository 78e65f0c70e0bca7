/*
 * Builds a wrap-content PopupWindow around menuView that dismisses on an outside touch and takes
 * focus so its contents can be clicked, shows it anchored to view, and returns it so callers can
 * dismiss it.
 */
package com.belvitro.wyk.utils;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowUtils {

    public static PopupWindow popupWindow(View menuView , View view, int x , int y) {
        PopupWindow mPopupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置点击外围可取
        mPopupWindow.setOutsideTouchable(true);
        //设置获取焦点，内部可以点击
        mPopupWindow.setFocusable(true);
        //设置位置在顶部水平居中
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
        mPopupWindow.showAsDropDown(view);
        return mPopupWindow;
    }
}
