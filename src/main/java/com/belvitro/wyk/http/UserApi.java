/*
 * Retrofit interface for the account endpoints: bank cards, deposits and their deduction history,
 * verification codes, passwords, size templates, search history and appeals. Each method maps to
 * an HTTP verb and a relative path. Path placeholders are filled from the annotated arguments, and
 * the @Body argument, either a model or a RequestParam map, is serialized as the request body.
 * Every response is wrapped in HttpMessage and emitted as a Flowable. For example,
 * getDeductionHistory("12", 1, 2, 20) requests bond/record/list/12/1/2/20.
 */
package com.belvitro.wyk.http;

import com.belvitro.wyk.model.BillApplyInfo;
import com.belvitro.wyk.model.MarginBillsInfo;
import com.belvitro.wyk.model.UserSearchInfo;
import com.belvitro.wyk.model.account.AppealInfo;
import com.belvitro.wyk.model.account.BankCardInfo;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.model.account.DepositInfo;
import com.belvitro.wyk.sampler.model.SizeTemplateInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Some pairs hit the same endpoint with different body or result types: bindBank and bindBankCard
 * both POST to bank, and submitAppeal and submitAppeal2 both POST to appeal/save. Callers choose
 * the variant by the payload they hold and the result they need.
 */
public interface UserApi {

    // 绑定银行卡
    @POST("bank")
    Flowable<HttpMessage<String>> bindBank(@Body BankCardInfo bankCardInfo);

    // 绑定银行卡
    @POST("bank")
    Flowable<HttpMessage<Void>> bindBankCard(@Body RequestParam requestParam);

    // 删除银行卡
    @DELETE("bank/{id}")
    Flowable<HttpMessage<Void>> deleteBankCard(@Path("id") long id);

    // 获取银行卡列表
    @GET("bank/list/{userid}")
    Flowable<HttpMessage<List<BankCardInfo>>> getBankList(@Path("userid") long userId);


    /**
     * Sends the RequestParam entries as the body and leaves the result untyped as Object, so
     * callers must cast or convert the data themselves.
     */
    @POST("user/accountchange")
    Flowable<HttpMessage<Object>> accountChange(@Body RequestParam requestParam);


    // 获取保证金信息
    @GET("bond/{userid}/{bondtype}")
    Flowable<HttpMessage<DepositInfo>> getDepositInfo(@Path("userid")String userId,
                                                           @Path("bondtype")int bondType);


    // 保证金扣除记录列表
    @GET("bond/record/list/{userid}/{bondtype}/{pageindex}/{pagesize}")
    Flowable<HttpMessage<MarginBillsInfo>> getDeductionHistory(@Path("userid")String userId,
                                                               @Path("bondtype")int bondType,
                                                               @Path("pageindex")int pageIndex,
                                                               @Path("pagesize")int pageSize );

    //发送验证码
    @POST("index/vcode")
    Flowable<HttpMessage<Void>> sendCode(@Body RequestParam requestParam);
    //检测验证码
    @POST("index/vcodeauth")
    Flowable<HttpMessage<String>> checkCode(@Body RequestParam requestParam);

    // 修改密码
    @POST("user/pswchange")
    Flowable<HttpMessage<Void>> changePassword(@Body RequestParam requestParam);


    // 检测密码是否正确
    @POST("index/pswvalid")
    Flowable<HttpMessage<CheckCodeRsp>> checkPassword(@Body RequestParam requestParam);

    // 获取尺码模板
    @GET("sizetemplate/const")
    Flowable<HttpMessage<SizeTemplateInfo>> getSizeTemplateList();

    // 获取历史搜索关键字列表
    @GET("searchkey/list/{userid}")
    Flowable<HttpMessage<List<UserSearchInfo>>> searchMaterialKeyList(@Path("userid") long userId);

    // 清除历史搜索
    @DELETE("searchkey/clear/{userid}")
    Flowable<HttpMessage<Void>> clearSearchMaterialKey(@Path("userid") long userId);


    // 提交申诉请求
    @POST("appeal/save")
    Flowable<HttpMessage<String>> submitAppeal(@Body AppealInfo appealInfo);

    // 提交申诉请求
    @POST("appeal/save")
    Flowable<HttpMessage<Void>> submitAppeal2(@Body AppealInfo appealInfo);

    // 获取申诉记录
    @GET("appeal/last/{targetid}")
    Flowable<HttpMessage<BillApplyInfo>> appealDetail(@Path("targetid") long targetId);




}
