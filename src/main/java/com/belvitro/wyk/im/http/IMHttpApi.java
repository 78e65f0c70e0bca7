package com.belvitro.wyk.im.http;

import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.im.model.UserSimpleInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 聊天用到的业务接口（公共模块 belvitro-biz）
 */
public interface IMHttpApi {

    /**
     * 批量查询用户简要信息：请求体是用户 id 数组，如 ["1001","1002"]；
     * 返回 [{userid, nickname, path, applyrole}]
     */
    @POST("user/simple/list")
    Flowable<HttpMessage<List<UserSimpleInfo>>> getUserSimpleList(@Body List<String> userIds);
}
