/*
 * Base Rx subscriber for network calls. It requests a single item and routes each value to onSucc.
 * Every failure is turned into an AppException for onErr, and a plain Throwable is wrapped with
 * code "unknow" and its message.
 */
package com.belvitro.wyk.http;

import com.belvitro.wyk.utils.Logs;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 网络请求回调统一处理
 */

public  abstract class RxSubscriber<T> implements FlowableSubscriber<T> {

    private Subscription subscription;

    private String TAG = RxSubscriber.class.getSimpleName();

    public abstract void onSucc(T t);

    public abstract void onErr(AppException e);

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        // Only one item is ever requested, so for a stream with several items only the first is
        // delivered.
        subscription.request(1L);
    }

    @Override
    public void onNext(T t) {
        onSucc(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof AppException) {
            onErr((AppException) e);
        } else {
            onErr(new AppException("unknow", e.getMessage()));
        }
        // Calling onComplete here means the completion log line is written after errors as well as
        // after success.
        onComplete();
    }

    @Override
    public void onComplete() {
        Logs.i(TAG, "=============> onComplete");
    }
}
