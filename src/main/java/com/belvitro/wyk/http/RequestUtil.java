/*
 * Helpers for Rx network calls: they bind a stream's lifetime to an Android lifecycle owner and
 * build multipart form parts for uploads.
 */
package com.belvitro.wyk.http;

import android.app.Activity;
import android.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestUtil {
    /**
     * Works with any LifecycleProvider and lets the provider pick the matching end event. Any
     * other object throws IllegalArgumentException.
     */
    public static <T> LifecycleTransformer<T> lifecycleTransform(Object object) {
        if (!(object instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("Lifecycle not match");
        }
        LifecycleProvider provider = (LifecycleProvider) object;
        return provider.bindToLifecycle();
    }

    /**
     * The end event depends on the owner's type: an Activity stops at DESTROY, and a framework or
     * AndroidX Fragment stops at DESTROY_VIEW. A provider of any other type, or a non-provider,
     * falls through to the exception.
     */
    public static <T> LifecycleTransformer<T> bindUntilEventOnDestroy(Object object) {
        if (object instanceof LifecycleProvider) {

            if (object instanceof Activity) {
                LifecycleProvider<ActivityEvent> provider = (LifecycleProvider) object;
                return provider.bindUntilEvent(ActivityEvent.DESTROY);
            } else  if (object instanceof Fragment) {
                LifecycleProvider<FragmentEvent> provider = (LifecycleProvider) object;
                return provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
            } else if (object instanceof androidx.fragment.app.Fragment){
                LifecycleProvider<FragmentEvent> provider = (LifecycleProvider) object;
                return provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
            }

        }
        throw new IllegalArgumentException("Lifecycle not match");
    }

    public static MultipartBody.Part toMultipartBodyOfText(String name, String value) {
        return MultipartBody.Part.createFormData(name, value);
    }

    public static MultipartBody.Part toMultipartBodyOfFile(String name, String fileName, File file) {
        // The file part is sent under the given field name with the caller's fileName, not the
        // name on disk, and with media type multipart/form-data.
        return MultipartBody.Part.createFormData(name, fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }
}
