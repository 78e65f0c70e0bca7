/*
 * Declares the HTTP endpoints of the merchandiser task flow as a Retrofit interface: switching
 * order taking on and off, listing and reading tasks, cancelling, code checks, saving, sending and
 * deleting reports, and reading material and process sheets. Each method only describes a request,
 * and no network traffic happens until the returned Flowable is subscribed. Ids travel either as
 * path segments filled from the @Path arguments or inside a RequestParam serialized as the body.
 * Every reply comes wrapped in HttpMessage, with Void wherever the caller only needs success or
 * failure.
 */
package com.belvitro.wyk.merchandiser.http;

import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.http.RequestParam;
import com.belvitro.wyk.merchandiser.model.CancelDetailInfo;
import com.belvitro.wyk.merchandiser.model.FabircListInfo;
import com.belvitro.wyk.merchandiser.model.MerOrderDetailInfo;
import com.belvitro.wyk.merchandiser.model.MerchandiserListInfo;
import com.belvitro.wyk.merchandiser.model.ProcessInfo;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MerchandiserHttpApi {

    /**
     * 全平台接单选中开启接单
     */
    @POST("user/ordertake/open")
    Flowable<HttpMessage<Void>> ordertakeOpen(@Body RequestParam requestParam);

    /**
     * 全平台接单选中关闭接单
     */
    @POST("user/ordertake/close")
    Flowable<HttpMessage<Void>> ordertakeClose(@Body RequestParam requestParam);

    /**
     * 跟单主界面列表
     */
    @POST("task/qc_task_list")
    Flowable<HttpMessage<MerchandiserListInfo>> merHomeList(@Body RequestParam requestParam);


    /**
     * 订单详情
     */
    @GET("task/detail/{flowid}")
    Flowable<HttpMessage<MerOrderDetailInfo>> takeDetail(@Path("flowid") String flowid);


    /**
     * 取消接单
     */
    @PUT("task/cancel/{flowid}")
    Flowable<HttpMessage<Void>> cancelOrder(@Path("flowid") long flowid);


    /**
     * 取消接单详情
     */
    @GET("task/cancel_detail/{flowid}")
    Flowable<HttpMessage<CancelDetailInfo>> cancelOrderDetail(@Path("flowid") long flowid);


    /**
     * 验证吗认证
     */
    @PUT("task/v_code_auth/{flowid}/{vcode}")
    Flowable<HttpMessage<Void>> vCodeAuth(@Path("flowid") long flowid, @Path("vcode") int vcode);


    /**
     * 报告编辑详情
     */
    @GET("task/report_edit_detail/{flowid}")
    Flowable<HttpMessage<ReportDetailInfo>> reportEditDetail(@Path("flowid") long flowid);


    /**
     * 跟单初期验货报告保存
     */
    @POST("report/start/save")
    Flowable<HttpMessage<Void>> reportStartSava(@Body RequestParam requestParam);

    /**
     * 中期验货报告保存
     */
    @POST("report/qc/save")
    Flowable<HttpMessage<Void>> reportQcSava(@Body RequestParam requestParam);

    /**
     * 报告保存
     */
    @PUT("task/report_save")
    Flowable<HttpMessage<Void>> reportSave(@Body RequestParam requestParam);

    /**
     * 报告发送
     */
    @PUT("task/report_commit/{reportid}/{flowid}/{vcode}")
    Flowable<HttpMessage<Void>>  reportSend(@Path("reportid") long reportid, @Path("flowid") long flowid, @Path("vcode") int vcode);


    /**
     * 删除跟单任务
     */
    @DELETE("task/delete/{flowid}")
    Flowable<HttpMessage<Void>> taskDelete(@Path("flowid") long flowid);


    /**
     * 获取订单数
     */
    @GET("report/qc/getordernum/{reportid}")
    Flowable<HttpMessage<ReportDetailInfo>> orderNum(@Path("reportid") long reportid);


    /**
     * 中期验货报告第二个界面删除
     */
    @DELETE("report/qc/delete/{qcid}")
    Flowable<HttpMessage<Void>> reportQcDelete(@Path("qcid") long qcid);

    /**
     * 用料单
     */
    @GET("task/material_consumption/{flowid}")
    Flowable<HttpMessage<FabircListInfo>> materialConsumption(@Path("flowid") long flowid);


    /**
     * 工艺单
     */
    @GET("task/tech_detail/{flowid}")
    Flowable<HttpMessage<ProcessInfo>> techDetail(@Path("flowid") long flowid);

}
