/*
 * Declares the sampler-side HTTP endpoints as a Retrofit interface, so a Retrofit instance builds
 * the implementation and resolves each relative path against its base URL. Each method returns an
 * RxJava Flowable holding the reply parsed into HttpMessage around a model type, and Void where no
 * payload is read. Request data travels either as a JSON-style body (SearchInfo, ProgramReq,
 * CraftReportReq or the generic RequestParam) or as path segments filled from the arguments. No
 * state is kept here, and nothing in the interface enforces an order between related calls such as
 * the cancel tip, apply and confirm steps.
 */
package com.belvitro.wyk.sampler.http;

import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.http.RequestParam;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.model.ApplyDesignerInfo;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.NewDesignerApplyRsp;
import com.belvitro.wyk.sampler.model.OfferDetailInfo;
import com.belvitro.wyk.sampler.model.OrderCancelRsp;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.sampler.model.ProgramReq;
import com.belvitro.wyk.sampler.model.ReplenishmentDetailInfo;
import com.belvitro.wyk.sampler.model.ReplenishmentOrderInfo;
import com.belvitro.wyk.sampler.model.SamplerChangeInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderOfferInfo;
import com.belvitro.wyk.sampler.model.SearchInfo;
import com.belvitro.wyk.sampler.model.SizeInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Methods are grouped by resource: proof orders, program/scheme verification, designer binding,
 * material replenishment and craft reports.
 */
public interface SamplerHttpApi {

    /**
     * 获取实体样板订单列表
     */
    @POST("order/prooflist")
    Flowable<HttpMessage<CommonListInfo<SamplerOrderInfo>>> samplerOrderList(@Body SearchInfo req);

    /**
     * Takes the same SearchInfo body as samplerOrderList but posts to a different list endpoint,
     * so both share one paging and filter model.
     */
    @POST("order/sellerlist")
    Flowable<HttpMessage<CommonListInfo<SamplerOrderInfo>>> samplerSizeOrderList(@Body SearchInfo req);

    /**
     * Unlike the neighbouring order lists, this path carries an api/v1 prefix, so it resolves to a
     * different URL branch under the same base URL.
     */
    @POST("api/v1/specialtechoffer/mylist")
    Flowable<HttpMessage<CommonListInfo<SamplerOrderOfferInfo>>> samplerOfferList(@Body SearchInfo req);

    @GET("order/detail/{id}")
    Flowable<HttpMessage<SamplerOrderInfo>> samplerOrderDetail(@Path("id") long id);

    /**
     * Retrofit binds the placeholder by the annotation value "detailid", not by the parameter
     * name, so renaming the parameter changes nothing in the URL.
     */
    @GET("proofchange/detail/{detailid}")
    Flowable<HttpMessage<SamplerChangeInfo>> getNewSamplerOrderDetail(@Path("detailid") long proofdetailid);

    /**
     * 接单
     */
    @PUT("scheme/verify/agree")
    Flowable<HttpMessage<Void>> agreeProgramOrder(@Body RequestParam requestParam);

    @PUT("scheme/verify/reject")
    Flowable<HttpMessage<Void>> rejectProgramOrder(@Body RequestParam requestParam);

    /**
     * Returns an OrderCancelRsp, while the apply and confirm calls below return Void and post the
     * same RequestParam type.
     */
    @POST("orderdetailproofcancel/tip")
    Flowable<HttpMessage<OrderCancelRsp>> getOrderCancelTip(@Body RequestParam requestParam);

    @POST("orderdetailproofcancel/apply")
    Flowable<HttpMessage<Void>> cancelOrderApply(@Body RequestParam requestParam);


    @POST("orderdetailproofcancel/confirm")
    Flowable<HttpMessage<Void>> cancelOrder(@Body RequestParam requestParam);

    @GET("order/targetsize/list/{detailid}")
    Flowable<HttpMessage<List<SizeInfo>>> getSizeList(@Path("detailid") long detailid);

    /**
     * 样板师发货
     */
    @PUT("order/sent")
    Flowable<HttpMessage<Void>> ship(@Body RequestParam requestParam);

    /**
     * The path segment is named userid while the argument is sampler_id; getNewApplyNum below uses
     * the same argument with a count path and the same response type.
     */
    @GET("user/bind/applylist/{userid}")
    Flowable<HttpMessage<NewDesignerApplyRsp>> getNewApplyList(@Path("userid") long sampler_id);

    @GET("user/bind/applycount/{userid}")
    Flowable<HttpMessage<NewDesignerApplyRsp>> getNewApplyNum(@Path("userid") long sampler_id);

    @POST("user/bind/agree")
    Flowable<HttpMessage<Void>> agreeApply(@Body RequestParam requestParam);

    @POST("user/ordertake/open")
    Flowable<HttpMessage<Void>> startOrders(@Body RequestParam requestParam);

    @POST("user/ordertake/close")
    Flowable<HttpMessage<Void>> stopOrders(@Body RequestParam requestParam);

    @POST("mindesign/offer/new")
    Flowable<HttpMessage<Void>> offer(@Body RequestParam req);

    /**
     * Both placeholders are filled from the arguments, so role="x" and id=5 produce
     * user/bind/minidesignerlist/x/5, with the string URL-encoded first.
     */
    @GET("user/bind/minidesignerlist/{view}/{userid}")
    Flowable<HttpMessage<CommonListInfo<ApplyDesignerInfo>>> getBindDesignerList(@Path("view") String role, @Path("userid") long id);

    @DELETE("user/bind/release/{id}")
    Flowable<HttpMessage<Void>> unBindDesigner(@Path("id") long id);

    @POST("scheme/verify/square_design")
    Flowable<HttpMessage<CommonListInfo<ProgramForSampler>>> programList(@Body ProgramReq req);

    @POST("scheme/verify/square_mini_design")
    Flowable<HttpMessage<CommonListInfo<ProgramForSampler>>> miniProgramList(@Body ProgramReq req);

    @GET("scheme/verify/detail/{schemeid}/{userid}")
    Flowable<HttpMessage<OfferDetailInfo>> offerDetail(@Path("schemeid") long schemeid, @Path("userid") long userid);

    @DELETE("scheme/verify/cancel/{id}")
    Flowable<HttpMessage<Void>> cancelOffer(@Path("id") long id);

    /**
     * The body type is Void, so the answer has to be read from the HttpMessage wrapper or from the
     * request failing, not from a typed payload.
     */
    @GET("scheme/verify/have/qualification/{schemeid}/{userid}")
    Flowable<HttpMessage<Void>> isCanOrder(@Path("schemeid") long schemeid, @Path("userid") long userid);

    @PUT("order/proof/confirm/material/{detailid}")
    Flowable<HttpMessage<Void>> confirmReceived(@Path("detailid") long detailid);

    /**
     * This is one of the few calls that parses a plain String payload.
     */
    @GET("proofchange/tip/{detailid}")
    Flowable<HttpMessage<String>> getChangeTip(@Path("detailid") long detailid);

    @PUT("proofchange/sent")
    Flowable<HttpMessage<Void>> changeExpress(@Body RequestParam requestParam);

    @GET("material_replenish_apply/detail/{id}")
    Flowable<HttpMessage<ReplenishmentDetailInfo>> replenishmentDetail(@Path("id") long id);

    @PUT("material_replenish_apply/receive/{id}")
    Flowable<HttpMessage<Void>> replenishmentConfirmReceived(@Path("id") long id);

    @PUT("material_replenish_apply/deal")
    Flowable<HttpMessage<Void>> deal(@Body RequestParam req);

    /**
     * The applicant and sender lists share the request and response types and differ only in the
     * path.
     */
    @POST("material_replenish_apply/list/applicant")
    Flowable<HttpMessage<CommonListInfo<ReplenishmentOrderInfo>>> replenishmentOrdersSampler(@Body RequestParam req);

    @POST("material_replenish_apply/list/sender")
    Flowable<HttpMessage<CommonListInfo<ReplenishmentOrderInfo>>> replenishmentOrdersDesigner(@Body RequestParam req);

    @POST("material_replenish_apply/init")
    Flowable<HttpMessage<Void>> replenishmentApply(@Body RequestParam req);

    /**
     * Both path arguments are substituted as segments, for example by=2 and id="17" giving
     * report/tech/get/2/17; a String id is encoded before it is inserted.
     */
    @GET("report/tech/get/{by}/{id}")
    Flowable<HttpMessage<CraftReportInfo>> getCraftReport(@Path("by") int by, @Path("id") String id);

    @POST("report/tech/send")
    Flowable<HttpMessage<Void>> submitCraftReport(@Body CraftReportReq req);

    /**
     * Reuses CraftReportInfo as its response type, so changes to that model affect both report
     * reads.
     */
    @GET("report/buyer/platemake/get/{id}")
    Flowable<HttpMessage<CraftReportInfo>> getPlateData(@Path("id") long id);

    @PUT("agree/updatefile/platemaking")
    Flowable<HttpMessage<Void>> updateFilePlatemaking(@Body RequestParam req);
}
