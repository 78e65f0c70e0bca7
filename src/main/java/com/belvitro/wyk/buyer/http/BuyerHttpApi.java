/*
 * Declares the Retrofit endpoints for the buyer side. They cover binding and unbinding pattern
 * makers, order lists, the merchant home and search feeds, switching order-taking on and off, and
 * answering proof-cancel requests. They also cover creating, copying, publishing and reading mini
 * designs along with their fabric and accessory data. Every method returns an RxJava Flowable of
 * HttpMessage wrapping its payload, with Void where only success or failure matters. Path
 * parameters come from method arguments, so getProofworkerList("TEAM", 42) requests
 * user/bind/proofworkerlist/TEAM/42. The paths have no leading slash, so Retrofit resolves them
 * relative to the base URL's path.
 */
package com.belvitro.wyk.buyer.http;

import com.belvitro.wyk.buyer.model.MaterialBuyerDetail;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.model.MaterialCollectCountInfo;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.MiniDesignCategoryInfo;
import com.belvitro.wyk.buyer.model.ProofWorkerPeopleStat;
import com.belvitro.wyk.buyer.model.SamplerBindInfo;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.buyer.model.programme.SampleTechnoType;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialDeailInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.http.RequestParam;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Because the return types are RxJava 2 Flowables, the Retrofit instance that creates this
 * interface needs an RxJava 2 call adapter factory. The two saveProgramme overloads post to the
 * same minidesign/save path but differ in body and reply: the ProgrammeReq body returns Void, and
 * the RequestParam body returns a Long. Any request body is serialized by whatever converter that
 * Retrofit instance has registered.
 */
public interface BuyerHttpApi {

    /**
     * 申请绑定打版师
     * URL：/user/bind/apply
     */
    @POST("user/bind/apply")
    Flowable<HttpMessage<Void>> applyBindProofworker(@Body RequestParam params);

    /**
     * 申请移除打版师
     * URL：/user/bind/release/{id}
     */
    @DELETE("user/bind/release/{id}")
    Flowable<HttpMessage<Void>> unbindProofWorker(@Path("id") long userId);

    /**
     * 获取已绑定的打版师列表
     * URL：/user/bind/proofworkerlist/{view}/{userid}
     */
    @GET("user/bind/proofworkerlist/{view}/{userid}")
    Flowable<HttpMessage<CommonListInfo<SamplerBindInfo>>> getProofworkerList(@Path("view") String view, @Path("userid") long userId);

    /**
     * 商家首页查询样衣设计
     * URL：/task/qc_task_list
     */
    @POST("task/qc_task_list")
    Flowable<HttpMessage<CommonListInfo<MaterialBuyerInfo>>> merHomeList(@Body RequestParam params);

    /**
     * 商家搜索
     * URL：/buyerstyle/index/wyk_list
     */
    @POST("buyerstyle/index/wyk_list")
    Flowable<HttpMessage<CommonListInfo<MaterialBuyerInfo>>> buyerSearch(@Body RequestParam params);

    /**
     * 关闭接单
     * URL：/user/ordertake/close
     */
    @POST("user/ordertake/close")
    Flowable<HttpMessage<Void>> ordertakeClose(@Body RequestParam params);

    /**
     * 打开接单
     * URL：/user/ordertake/open
     */
    @POST("user/ordertake/open")
    Flowable<HttpMessage<Void>> ordertakeOpen(@Body RequestParam params);

    /**
     * 打样设计申请取消 - 同意取消
     * URL：/orderdetailproofcancel/pass
     */
    @POST("orderdetailproofcancel/pass")
    Flowable<HttpMessage<Void>> orderProofCancelPass(@Body RequestParam params);

    /**
     * 打样设计申请取消 - 拒绝取消
     * URL：/orderdetailproofcancel/reject
     */
    @POST("orderdetailproofcancel/reject")
    Flowable<HttpMessage<Void>> orderProofCancelReject(@Body RequestParam params);

    /**
     * 打样设计订单列表
     * URL：/order/prooflist/design/{designid}/{pageindex}/{pagesize}
     */
    @GET("order/prooflist/design/{designid}/{pageindex}/{pagesize}")
    Flowable<HttpMessage<CommonListInfo<SamplerOrderInfo>>> samplerOrderList(@Path("designid") long designId, @Path("pageindex") int pageindex, @Path("pagesize") int pagesize);

    /**
     * 卖家订单列表
     * URL：/order/sellerlist
     */
    @POST("order/sellerlist")
    Flowable<HttpMessage<CommonListInfo<SamplerOrderInfo>>> sellerOrderList(@Body RequestParam params);

    /**
     * 搜索打版师绑定信息
     * URL：/user/proofworker/search
     */
    @POST("user/proofworker/search")
    Flowable<HttpMessage<UserInfo>> proofworkerSearch(@Body RequestParam params);

    /**
     * 获取打版师信息的统计
     * URL：/user/proofworker/stat/{teamid}/{userid}
     */
    @GET("user/proofworker/stat/{teamid}/{userid}")
    Flowable<HttpMessage<ProofWorkerPeopleStat>> getProofworkerStat(@Path("teamid") long teamId, @Path("userid") long userId);

    /**
     * 删除小设计
     * URL：/minidesign/delete/{id}
     */
    @DELETE("minidesign/delete/{id}")
    Flowable<HttpMessage<Void>> deleteProgramme(@Path("id") long programmeId);

    /**
     * 从商家样衣复制小设计
     * URL：/minidesign/copy_buyer_style_img/{buyerstyleid}/{minidesignid}
     */
    @PUT("minidesign/copy_buyer_style_img/{buyerstyleid}/{minidesignid}")
    Flowable<HttpMessage<List<AttachmentInfo>>> copyBuyerStyleImage(@Path("buyerstyleid") long mainEntityId, @Path("minidesignid") long miniDesignId);

    /**
     * 复制小设计
     * URL：/minidesign/copy/{id}
     */
    @GET("minidesign/copy/{id}")
    Flowable<HttpMessage<Void>> copyProgramme(@Path("id") long miniDesignId);

    /**
     * 发布小设计
     * URL：/minidesign/publish/{id}
     */
    @PUT("minidesign/publish/{id}")
    Flowable<HttpMessage<Void>> publishProgramme(@Path("id") long miniDesignId);

    /**
     * 取消发布小设计
     * URL：/minidesign/unpublish/{id}
     */
    @PUT("minidesign/unpublish/{id}")
    Flowable<HttpMessage<Void>> unpublishProgramme(@Path("id") long miniDesignId);

    /**
     * 获取别人的发布设计版样列表带小设计列表
     * URL：/buyerstyle/index/designlist/other
     */
    @POST("buyerstyle/index/designlist/other")
    Flowable<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>> otherBuyerProgrammerList(@Body RequestParam params);

    /**
     * 自己的发布设计版样列表带小设计列表
     * URL：/buyerstyle/designlist/self
     */
    @POST("buyerstyle/designlist/self")
    Flowable<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>> selfBuyerProgrammerList(@Body RequestParam params);

    /**
     * 获取小设计列表(正常+未发布)
     * URL：/minidesign/wyk_mylist
     */
    @POST("minidesign/wyk_mylist")
    Flowable<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>> programmerList(@Body RequestParam params);

    /**
     * 新增或修改小设计
     * URL：/minidesign/save
     */
    @POST("minidesign/save")
    Flowable<HttpMessage<Void>> saveProgramme(@Body ProgrammeReq params);

    /**
     * 新增或修改小设计
     * URL：/minidesign/save
     */
    @POST("minidesign/save")
    Flowable<HttpMessage<Long>> saveProgramme(@Body RequestParam params);

    /**
     * 发布到接单大厅
     * URL：/minidesign/commit/{id}/{commitafterpublish}
     */
    @PUT("minidesign/commit/{id}/{commitafterpublish}")
    Flowable<HttpMessage<Void>> submitProgramme(@Path("id") long id, @Path("commitafterpublish") int commitafterpublish);

    /**
     * 获取小设计全部信息
     * URL：/minidesign/mainentity/{id}
     */
    @GET("minidesign/mainentity/{id}")
    Flowable<HttpMessage<MaterialProgrammeInfo>> getMaterialProgrammeInfo(@Path("id") long id);

    /**
     * 获取小设计分类列表
     * URL：/category/list
     */
    @GET("category/list")
    Flowable<HttpMessage<List<MiniDesignCategoryInfo>>> getMiniDesignCategoryList();

    /**
     * 获取小设计关联的面料配料列表
     * URL：/fabric/style/{targetid}
     */
    @GET("fabric/style/{targetid}")
    Flowable<HttpMessage<List<MaterialStyleInfo>>> fabricStyleList(@Path("targetid") long targetId);

    /**
     * 获取小设计关联的面料辅料列表
     * URL：/accessory/style/{targetid}
     */
    @GET("accessory/style/{targetid}")
    Flowable<HttpMessage<List<MaterialStyleInfo>>> accessoryStyleList(@Path("targetid") long targetId);

    /**
     * 选择配料列表
     * URL：/fabric/choosefabric_wyk
     */
    @POST("fabric/choosefabric_wyk")
    Flowable<HttpMessage<CommonListInfo<MaterialInfo>>> chooseFabricList(@Body RequestParam params);

    /**
     * 选择辅料列表
     * URL：/accessory/chooseaccessory_wyk
     */
    @POST("accessory/chooseaccessory_wyk")
    Flowable<HttpMessage<CommonListInfo<MaterialInfo>>> chooseAccessoryList(@Body RequestParam params);

    /**
     * 获取面料配料详情
     * URL：/fabric/index/detail/{id}
     */
    @GET("fabric/index/detail/{id}")
    Flowable<HttpMessage<MaterialDeailInfo>> getFabricDetail(@Path("id") long id);

    /**
     * 获取面料辅料详情
     * URL：/accessory/index/detail/{id}
     */
    @GET("accessory/index/detail/{id}")
    Flowable<HttpMessage<MaterialDeailInfo>> getAccessoryDetail(@Path("id") long id);

    /**
     * 获取面料收藏数量
     * URL：/collect/material/count/{userid}
     */
    @GET("collect/material/count/{userid}")
    Flowable<HttpMessage<MaterialCollectCountInfo>> getMaterialCollectCount(@Path("userid") long userId);

    /**
     * 获取商家样衣详情
     * URL：/buyerstyle/index/detail/{id}
     */
    @GET("buyerstyle/index/detail/{id}")
    Flowable<HttpMessage<MaterialBuyerDetail>> getBuyerDetail(@Path("id") long id);

    /**
     * 小设计详情
     * URL：/minidesign/detail/self/{id}
     */
    @GET("minidesign/detail/self/{id}")
    Flowable<HttpMessage<MaterialProgrammeDetail>> getProgrammeDetail(@Path("id") long miniDesignId);

    /**
     * 获取接单大厅详情
     * URL：/proofscheme/detail/{id}
     */
    @GET("proofscheme/detail/{id}")
    Flowable<HttpMessage<MaterialProgrammeDetail>> getProgrammeDetailFromDesign(@Path("id") long id);

    /**
     * 获取打样技术详情
     * URL：/minidesign/tech/datalist
     */
    @GET("minidesign/tech/datalist")
    Flowable<HttpMessage<SampleTechnoType>> getSampleTechnoTypeList();

    /**
     * 获取面料成分单位等
     * URL：/fabric/composition/datalist
     */
    @GET("fabric/composition/datalist")
    Flowable<HttpMessage<List<String>>> getFabricCompositionList();
}
