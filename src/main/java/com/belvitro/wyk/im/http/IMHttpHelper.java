package com.belvitro.wyk.im.http;

import com.belvitro.wyk.http.HttpApiManager;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.model.UserSimpleInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 聊天相关的业务请求，结果在主线程回调
 */
public class IMHttpHelper {

    private IMHttpApi httpApi;

    private IMHttpHelper() {
        httpApi = HttpApiManager.getInstance().create(HttpUtils.getCommonUrl(), IMHttpApi.class);
    }

    private static class InstanceHolder {
        private static IMHttpHelper instance = new IMHttpHelper();
    }

    public static IMHttpHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 批量查询用户的昵称、头像和角色
     *
     * @param userIds 用户 id
     */
    public void getUserSimpleList(List<String> userIds, RxSubscriber<List<UserSimpleInfo>> subscriber) {
        httpApi.getUserSimpleList(userIds).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<UserSimpleInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
