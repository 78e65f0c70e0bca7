package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the unserved RxPermissions 0.x library (rxpermissions2): only the members this app
 * calls; written from the app's calls.
 *
 * request(...) emits true at once when every permission is already held. Otherwise it asks the
 * system through a headless fragment added to the activity (or to the fragment's child fragment
 * manager) and emits whether every permission was granted once the user has answered.
 */
public class RxPermissions {

    static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                Context context = mActivity != null ? mActivity : mFragment.requireContext();
                if (allGranted(context, permissions)) {
                    return Observable.just(true);
                }
                return askingFragment().ask(permissions);
            }
        });
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private AskingFragment askingFragment() {
        FragmentManager fm = mActivity != null
                ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        AskingFragment fragment = (AskingFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new AskingFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Holds the pending requests; the system's answer comes back to onRequestPermissionsResult. */
    public static class AskingFragment extends Fragment {

        private final SparseArray<PublishSubject<Boolean>> mPending = new SparseArray<>();
        private int mNextCode = 1;

        Observable<Boolean> ask(String[] permissions) {
            int code = mNextCode;
            mNextCode = mNextCode % 0xff + 1;
            PublishSubject<Boolean> answer = PublishSubject.create();
            mPending.put(code, answer);
            requestPermissions(permissions, code);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> answer = mPending.get(requestCode);
            if (answer == null) return;
            mPending.remove(requestCode);
            // An empty answer means the request was interrupted, which counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            answer.onNext(granted);
            answer.onComplete();
        }
    }
}
