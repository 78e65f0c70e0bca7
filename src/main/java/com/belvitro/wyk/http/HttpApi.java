/*
 * Declares the app's main REST endpoints as a Retrofit interface: login by verification code, user
 * profile and roles, orders and payment, withdrawals and finance records, delivery and addresses,
 * workshops (teams), reports and version checks. Each method returns a Flowable of HttpMessage,
 * the server's envelope of code, msg and data, which callers unwrap with
 * HttpApiManager.handleDataResult. Paths are relative and resolve against the base URL given to
 * HttpApiManager.create, which must end in a slash. Retrofit URL-encodes @Path arguments into the
 * path, and Gson serializes @Body objects to JSON.
 */
package com.belvitro.wyk.http;

import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.activity.mine.MyTeamActivity;
import com.belvitro.wyk.model.AdressInfo;
import com.belvitro.wyk.model.BindExistInfo;
import com.belvitro.wyk.model.FinanceInfo;
import com.belvitro.wyk.model.IsAddTeamInfo;
import com.belvitro.wyk.model.PunishInfo;
import com.belvitro.wyk.model.ReportReq;
import com.belvitro.wyk.model.RoleUserListInfo;
import com.belvitro.wyk.model.SettleInfo;
import com.belvitro.wyk.model.TeamInfo;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.VersionUpgradeInfo;
import com.belvitro.wyk.model.WheelBannerInfo;
import com.belvitro.wyk.model.WithdrawalRecordInfo;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.model.account.SamplerApplyReq;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.model.pay.OrderCreateReq;
import com.belvitro.wyk.model.pay.PayCreateReq;
import com.belvitro.wyk.model.pay.PayCreateRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * withdraw and submitWithdraw both POST cashout/apply and differ only in the data type they
 * decode, Void or String. Two methods take request classes nested in activities,
 * ImmediateDeliveryActivity.ExpressInfo and MyTeamActivity.TeamSearch, so this interface depends
 * on those screens' code. Methods that take a long userid or detailid have it written in decimal
 * into the path, so initUserInfo(42) requests user/info/42.
 */
public interface HttpApi {
    /**
     * 获取登录验证码
     */
    @POST("index/mobilelogin")
    Flowable<HttpMessage<Void>> sendLoginCode(@Body RequestParam param);

    /**
     * 校验登录验证码
     */
    @POST("index/mobileauth")
    Flowable<HttpMessage<CheckCodeRsp>> checkLoginCode(@Body RequestParam param);


    /**
     * 轮播图
     */
    @GET("index/wheel/min/{userid}")
    Flowable<HttpMessage<List<WheelBannerInfo>>> getWheelList(@Path("userid") long userId);

    /**
     * 申请样衣工
     */
    @POST("apply/proofworker")
    Flowable<HttpMessage<Void>> applySampler(@Body SamplerApplyReq param);

    /**
     * 通过ID获取用户信息
     */
    @GET("user/info/{userid}")
    Flowable<HttpMessage<UserInfo>> initUserInfo(@Path("userid") long userId);

    /**
     * 修改用户
     */
    @PUT("user/info")
    Flowable<HttpMessage<Void>> updateUser(@Body UserInfoReq param);

    /**
     * 创建订单
     */
    @POST("order/genservice")
    Flowable<HttpMessage<List<Long>>> createOrder(@Body OrderCreateReq param);

    /**
     * 提交提现申请
     */
    @POST("cashout/apply")
    Flowable<HttpMessage<Void>> withdraw(@Body RequestParam param);

    /**
     * 发货提醒通知平台
     */
    @PUT("agree/no_need_mail/{id}")
    Flowable<HttpMessage<Void>> noSend(@Path("id") long id);

    /**
     * 交货发货
     */
    @POST("agree/sendmaterial")
    Flowable<HttpMessage<Long>> sendMaterial(@Body RequestParam param);

    /**
     * 样衣工取货地址
     */
    @GET("order/proofworker/address/{detailid}")
    Flowable<HttpMessage<AdressInfo>> getProofworkerAddress(@Path("detailid") long detailId);

    /**
     * 补样修改
     */
    @POST("material_replenish_apply/replenish_material")
    Flowable<HttpMessage<Void>> replenishMaterial(@Body RequestParam param);

    /**
     * 获取收货地址
     */
    @GET("order/minidesigner/address/{detailid}")
    Flowable<HttpMessage<AdressInfo>> getMinidesignerAddress(@Path("detailid") long detailId);

    /**
     * 获取支持的功能
     */
    @GET("user/checkability/list")
    Flowable<HttpMessage<List<String>>> getCheckabilityList();

    /**
     * 检验是否有订单可支付接口
     */
    @GET("pay/paycheck/{paycode}")
    Flowable<HttpMessage<List<Long>>> payCheck(@Path("paycode") String paycode);

    /**
     * 预创建支付接口
     */
    @POST("pay/precreate")
    Flowable<HttpMessage<PayCreateRsp>> createPay(@Body PayCreateReq param);

    /**
     * 获取版本更新信息
     */
    @GET("index/app/version/{packagename}")
    Flowable<HttpMessage<VersionUpgradeInfo>> getVersionUpgrade(@Path("packagename") String packageName);

    /**
     * 获取流水列表
     */
    @POST("stat/finance/data")
    Flowable<HttpMessage<FinanceInfo>> financeData(@Body RequestParam param);

    /**
     * 获取提现记录
     */
    @POST("cashout/list")
    Flowable<HttpMessage<WithdrawalRecordInfo>> getCasjout(@Body RequestParam param);

    /**
     * 获取生成统一id
     */
    @GET("genid")
    Flowable<HttpMessage<Long>> createNewId();

    /**
     * 立即送件前先绑定人信息校验
     */
    @GET("user/bind/exist/{userid}")
    Flowable<HttpMessage<BindExistInfo>> getBindExist(@Path("userid") long userId);

    /**
     * 立即送件完成送件
     */
    @PUT("immediatedeliverytask/finishsend")
    Flowable<HttpMessage<Void>> finishsend(@Body ImmediateDeliveryActivity.ExpressInfo param);

    /**
     * 违规处罚数据获取
     */
    @POST("punish/list")
    Flowable<HttpMessage<PunishInfo>> getPunishList(@Body RequestParam param);

    /**
     * 举报事件发生提交
     */
    @POST("report/add")
    Flowable<HttpMessage<Long>> addReport(@Body ReportReq param);

    /**
     * 申请创建车间
     */
    @POST("team/apply")
    Flowable<HttpMessage<TeamListInfo>> teamApply(@Body RequestParam param);

    /**
     * 取消申请创建车间
     */
    @DELETE("team/apply/cancel/{id}")
    Flowable<HttpMessage<TeamListInfo>> teamApplyCancel(@Path("id") long id);

    /**
     * 是否可以加入车间
     */
    @GET("team/apply/last/{userid}")
    Flowable<HttpMessage<IsAddTeamInfo>> applyLats(@Path("userid") long userid);

    /**
     * 搜索车间
     */
    @POST("team/search")
    Flowable<HttpMessage<TeamInfo>> teamSearch(@Body MyTeamActivity.TeamSearch param);

    /**
     * 申请开通结算
     */
    @POST("team/exorder/apply/open")
    Flowable<HttpMessage<Void>> applyOpen(@Body RequestParam param);

    /**
     * 获取我的车间列表
     */
    @GET("team/mylist/{userid}")
    Flowable<HttpMessage<List<TeamListInfo>>> getTeamMylist(@Path("userid") long userid);

    /**
     * 申请关闭结算
     */
    @POST("team/exorder/apply/close")
    Flowable<HttpMessage<Void>> applyClose(@Body RequestParam param);

    /**
     * 车间明细
     */
    @POST("settle/user/detail/list")
    Flowable<HttpMessage<SettleInfo>> settleDrtail(@Body RequestParam param);

    /**
     * 添加角色
     */
    @POST("apply/materialbuyer")
    Flowable<HttpMessage<Void>> applyBuyer(@Body RequestParam param);

    /**
     * 角色类型对应角色用户
     */
    @POST("team/role/user/list")
    Flowable<HttpMessage<List<RoleUserListInfo>>> roleList(@Body RequestParam param);

    /**
     * 注销用户
     */
    @POST("user/cancel")
    Flowable<HttpMessage<Void>> cancelUser(@Body RequestParam param);

    /**
     * 提款
     */
    @POST("cashout/apply")
    Flowable<HttpMessage<String>> submitWithdraw(@Body RequestParam param);

}
