/*
 * Retrofit endpoints for logistics and order status: tracking detail by order detail id, with or
 * without an express number; all shipments for a detail; the courier company for a tracking
 * number; and the order's status steps.
 */
package com.belvitro.wyk.http;

import com.belvitro.wyk.sampler.model.ExpressComInfo;
import com.belvitro.wyk.sampler.model.ExpressDetailInfo;
import com.belvitro.wyk.sampler.model.LogisticsInfo;
import com.belvitro.wyk.sampler.model.OrderStatus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * getExpressInfo and getLogisticsInfo both decode LogisticsInfo; the first adds the express number
 * as a second path segment, as in express/detail/7/SF123.
 */
public interface OrderApi {

    /**
     * 获取物流信息
     */
    @GET("express/detail/{detailid}/{expressnum}")
    Flowable<HttpMessage<LogisticsInfo>> getExpressInfo(@Path("detailid") long detailid,@Path("expressnum") String expressnum);

    /**
     * 获取物流信息
     */
    @GET("express/detail/{detailid}")
    Flowable<HttpMessage<LogisticsInfo>> getLogisticsInfo(@Path("detailid") long detailid);

    /**
     * 获取所有物流信息
     */
    @GET("express/list/{detailid}")
    Flowable<HttpMessage<List<ExpressDetailInfo>>> getExpressList(@Path("detailid") long detailid);

    /**
     * 获取物流公司信息
     */
    @GET("express/company/{number}")
    Flowable<HttpMessage<ExpressComInfo>> getExpressComInfo(@Path("number") String number);

    /**
     * 获取订单小状态
     */
    @GET("targetstatus/list/asc/{id}")
    Flowable<HttpMessage<ArrayList<OrderStatus>>> orderStatusList(@Path("id") String id);
}
