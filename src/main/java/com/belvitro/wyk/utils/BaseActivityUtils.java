/*
 * Sends loading, toast, context and lifecycle calls to whichever host is given, a BaseActivity or
 * a BaseFragment. The activity is used whenever it is non-null, and the fragment only as a
 * fallback. With both null each method does nothing or returns null, except isFinish, which
 * returns true. UI calls are skipped once the host activity is finishing, so late callbacks do not
 * touch a closing screen.
 */
package com.belvitro.wyk.utils;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.base.BaseFragment;

public class BaseActivityUtils {

    /**
     * Unlike the other helpers, showing the loader does not check whether the host is finishing.
     */
    public static void showLoading(BaseActivity activity, BaseFragment fragment) {
        if (activity != null) {
            activity.showLoading();
        } else if (fragment != null) {
            fragment.showLoading();
        }
    }

    public static void dismissLoading(BaseActivity activity, BaseFragment fragment) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.dismissLoading();
            }
        } else if (fragment != null) {
            // A detached fragment has no activity, which also skips the call.
            Activity activity1 = fragment.getActivity();
            if (activity1 != null && !activity1.isFinishing()) {
                fragment.dismissLoading();
            }
        }
    }

    public static void toast(BaseActivity activity, BaseFragment fragment, String message) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.toast(message);
            }
        } else if (fragment != null) {
            Activity activity1 = fragment.getActivity();
            if (activity1 != null && !activity1.isFinishing()) {
                fragment.toast(message);
            }
        }
    }

    public static void toast(BaseActivity activity, BaseFragment fragment, int resId) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.toast(resId);
            }
        } else if (fragment != null) {
            Activity activity1 = fragment.getActivity();
            if (activity1 != null && !activity1.isFinishing()) {
                fragment.toast(resId);
            }
        }
    }

    public static void toast(BaseActivity activity, BaseFragment fragment, Throwable error) {
        if (error == null) {
            return;
        }
        // A Throwable with a null message passes null on to the string toast.
        String message = error.getMessage();
        toast(activity, fragment, message);
    }

    public static Context getContext(BaseActivity activity, BaseFragment fragment) {
        if (activity != null) {
            return activity;
        } else if (fragment != null) {
            return fragment.getContext();
        }

        return null;
    }

    /**
     * 判断Activity是否已结束
     */
    public static boolean isFinish(BaseActivity activity, BaseFragment fragment) {
        if (activity != null) {
            return activity.isFinishing();
        } else if (fragment != null) {
            // Uses the fragment's own isFinishing.
            return fragment.isFinishing();
        }

        return true;
    }

    /**
     * Both host types are returned as a LifecycleProvider, so callers can bind streams to either
     * one.
     */
    public static LifecycleProvider getLifecycleProvider(BaseActivity activity, BaseFragment fragment) {
        if (activity != null) {
            return activity;
        } else if (fragment != null) {
            return fragment;
        }
        return null;
    }
}
