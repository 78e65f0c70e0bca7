/*
 * Opens the phone dialer with a number filled in, after asking for the CALL_PHONE permission
 * through RxPermissions on API 16 and above.
 */
package com.belvitro.wyk.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvitro.wyk.R;

import io.reactivex.functions.Consumer;

public class CallUtils {

    private static void call(Context ctx, String tel) {
        // ACTION_DIAL only fills in the number, and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        ctx.startActivity(intent);
    }

    public static void call(final Context ctx, RxPermissions rxPermissions, final String tel) {
        // A missing context, permission helper or number returns silently.
        if (ctx == null || rxPermissions == null || TextUtils.isEmpty(tel)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                call(ctx, tel);
                            } else {
                                ToastUtil.showToast(R.string.please_allow_call_phone_permission);
                            }
                        }
                    });
        } else {
            call(ctx, tel);
        }
    }
}
