/*
 * Wraps the buyer, programme, material, order and proof-worker endpoints as asynchronous RxJava
 * calls. Each method either builds a RequestParam or passes ids straight to a BuyerHttpApi proxy.
 * It then runs the returned Flowable on the IO scheduler and delivers the result to the caller's
 * RxSubscriber on the Android main thread. One lazily created instance holds two proxies of the
 * same interface on different base URLs, and every material list, style, composition and detail
 * call goes through the second. Most methods tie the stream to a LifecycleProvider before
 * HttpApiManager.handleDataResult turns the HttpMessage stream into a stream of the subscriber's
 * data type. Several builders read team id, user id and user info from UserManager at call time.
 */
package com.belvitro.wyk.buyer.http;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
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
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.buyer.model.programme.edit.SampleTechnologyReq;
import com.belvitro.wyk.http.HttpApiManager;
import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.http.RequestParam;
import com.belvitro.wyk.http.RequestUtil;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method returns void and hands its result to the subscriber later. The method
 * returns as soon as subscribe is called, before any response arrives. Callers must therefore act
 * on the data inside the RxSubscriber callbacks, not after the call.
 */
public class BuyerHttpHelper {

    /**
     * Private so that getInstance is the only way to obtain the helper, and both proxies are built
     * exactly once per process.
     */
    private BuyerHttpHelper() {
        // Proxy for the common service address; most methods send through this one.
        httpApi = HttpApiManager.getInstance().create(HttpUtils.getCommonUrl(), BuyerHttpApi.class);
        // Second proxy of the same BuyerHttpApi interface, built on the address that
        // HttpUtils.getUrl returns for these arguments. Both proxies expose every interface
        // method, so the host a request reaches depends only on which field a method calls. Moving
        // a call from fabricApi to httpApi, or back, sends it to the other base URL.
        fabricApi = HttpApiManager.getInstance().create(HttpUtils.getUrl("belvitro-fabric", 1), BuyerHttpApi.class);
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches InstanceHolder. The JVM
     * runs class initialization once, even when callers race.
     */
    private static class InstanceHolder {
        /**
         * Building the helper also builds both Retrofit-style proxies through HttpApiManager, so
         * that work happens on the first getInstance call.
         */
        private static BuyerHttpHelper instance = new BuyerHttpHelper();
    }

    /**
     * Returns the same helper on every call; the helper keeps no per-call state, so it can be
     * shared freely.
     */
    public static BuyerHttpHelper getInstance() {
        return BuyerHttpHelper.InstanceHolder.instance;
    }

    /**
     * Set once in the constructor and never reassigned; used by every method that does not go to
     * the material host.
     */
    private BuyerHttpApi httpApi;

    /**
     * Set once in the constructor; only the chooseFabricList, chooseAccessoryList,
     * fabricStyleList, accessoryStyleList, getFabricCompositionList, getFabricDetail and
     * getAccessoryDetail methods read it.
     */
    private BuyerHttpApi fabricApi;

    /**
     * 服装买手搜索
     *
     * @param key
     * @param nickname
     * @param startTime
     * @param endTime
     * @param pageIndex
     * @param pageSize
     * @param subscriber
     */
    public void buyerSearch(LifecycleProvider lifecycleProvider, String key, String nickname, long startTime, long endTime, String markettype, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<MaterialBuyerInfo>> subscriber) {
        // key and nickname are added with no empty check, unlike the material list builders, which
        // skip null or empty strings.
        RequestParam params = new RequestParam();
        params.addParam("key", key);
        params.addParam("nickname", nickname);
        // A time of zero or less means no bound and is left out. For example, startTime 0 with
        // endTime 5000 sends only endTime.
        if (startTime > 0) {
            params.addParam("startTime", startTime);
        }
        if (endTime > 0) {
            params.addParam("endTime", endTime);
        }

        // Paging keys are lower case here and in every other builder in this class; the server
        // reads these exact names.
        params.addParam("pageindex", pageIndex);
        params.addParam("pagesize", pageSize);
        // teamid is always taken from the current user's session. userid is added only when the
        // session holds a positive id, so with no logged-in id the search is not filtered by user.
        params.addParam("teamid", UserManager.getInstance().getTeamId());
        if (UserManager.getInstance().getUserId() > 0) {
            params.addParam("userid", UserManager.getInstance().getUserId());
        }
        // The markettype string goes out under the key "type". programmerList sends its own int
        // markettype under "category" instead.
        params.addParam("type", markettype);

        // platform is true only when user info exists and its getPlatform() returns exactly 1. A
        // platform value of 2, or no user info at all, sends false.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.addParam("platform", userInfo.getPlatform() == 1);
        } else {
            params.addParam("platform", false);
        }

        // The Flowable is cold, so nothing is sent until subscribe is called at the end of the
        // chain below.
        Flowable<HttpMessage<CommonListInfo<MaterialBuyerInfo>>> flowable = httpApi.buyerSearch(params);
        // Operator order matters. subscribeOn and unsubscribeOn keep the request and its disposal
        // on the IO scheduler. The lifecycle binding wraps the raw HttpMessage stream before
        // handleDataResult changes its type. observeOn comes last, so the subscriber's callbacks
        // run on the main thread where views may be touched.
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialBuyerInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialBuyerInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取买手详情
     *
     * @param buyerId
     * @param subscriber
     */
    public void getBuyerDetail(LifecycleProvider lifecycleProvider, long buyerId, RxSubscriber<MaterialBuyerDetail> subscriber) {
        // The buyer id is passed straight to the interface method rather than through a
        // RequestParam; how it is encoded in the request is decided by BuyerHttpApi.
        Flowable<HttpMessage<MaterialBuyerDetail>> flowable = httpApi.getBuyerDetail(buyerId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<MaterialBuyerDetail>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<MaterialBuyerDetail>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 搜索买手自己的款式方案列表
     *
     * @param buyerStyleId
     * @param pageIndex
     * @param pageSize
     * @param subscriber
     */
    public void selfBuyerProgrammerList(LifecycleProvider lifecycleProvider, long buyerStyleId, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<MaterialProgrammeInfo>> subscriber) {
        // Sends only the style id and paging. Nothing comes from UserManager, so the caller
        // chooses whose style is listed.
        RequestParam params = new RequestParam();
        params.addParam("buyerstyleid", buyerStyleId);
        params.addParam("pageindex", pageIndex);
        params.addParam("pagesize", pageSize);

        Flowable<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>> flowable = httpApi.selfBuyerProgrammerList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialProgrammeInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 搜索买手其他的款式方案列表
     *
     * @param buyerStyleId
     * @param pageIndex
     * @param pageSize
     * @param subscriber
     */
    public void otherBuyerProgrammerList(LifecycleProvider lifecycleProvider, long buyerStyleId, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<MaterialProgrammeInfo>> subscriber) {
        // Builds the same three keys as selfBuyerProgrammerList; only the interface method
        // differs, so the two must be kept in step when keys change.
        RequestParam params = new RequestParam();
        params.addParam("buyerstyleid", buyerStyleId);
        params.addParam("pageindex", pageIndex);
        params.addParam("pagesize", pageSize);

        Flowable<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>> flowable = httpApi.otherBuyerProgrammerList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialProgrammeInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取方案详情
     *
     * @param programmeId
     * @param subscriber
     */
    public void getProgrammeDetail(LifecycleProvider lifecycleProvider, long programmeId, RxSubscriber<MaterialProgrammeDetail> subscriber) {
        // Unlike most methods, this one accepts a null LifecycleProvider.
        Flowable<HttpMessage<MaterialProgrammeDetail>> flowable = httpApi.getProgrammeDetail(programmeId);
        // With no provider the lifecycle binding is skipped, because it needs a provider. The
        // stream then runs until it completes, fails or the subscriber disposes it, even after the
        // calling screen is gone.
        if (lifecycleProvider == null) {
            flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .compose(HttpApiManager.<MaterialProgrammeDetail>handleDataResult())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            // With a provider, the chain is identical to the other methods in this class.
            flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .compose(RequestUtil.<HttpMessage<MaterialProgrammeDetail>>bindUntilEventOnDestroy(lifecycleProvider))
                    .compose(HttpApiManager.<MaterialProgrammeDetail>handleDataResult())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * Mirrors getProgrammeDetail, including the null-provider branch, but calls a different
     * interface method. Both deliver a MaterialProgrammeDetail, so a screen can load either
     * variant into the same model.
     */
    public void getProgrammeDetailFromDesign(LifecycleProvider lifecycleProvider, long programmeId, RxSubscriber<MaterialProgrammeDetail> subscriber){
        Flowable<HttpMessage<MaterialProgrammeDetail>> flowable = httpApi.getProgrammeDetailFromDesign(programmeId);
        if (lifecycleProvider == null) {
            flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .compose(HttpApiManager.<MaterialProgrammeDetail>handleDataResult())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .compose(RequestUtil.<HttpMessage<MaterialProgrammeDetail>>bindUntilEventOnDestroy(lifecycleProvider))
                    .compose(HttpApiManager.<MaterialProgrammeDetail>handleDataResult())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * 获取买手款式方案列表
     *
     * @param markettype
     * @param key
     * @param nickname
     * @param startTime
     * @param endTime
     * @param teamid
     * @param userid
     * @param pageindex
     * @param pagesize
     * @param subscriber
     */
    public void programmerList(LifecycleProvider lifecycleProvider, int markettype, String key, String nickname, int status, long startTime, long endTime, long teamid, long userid, int pageindex, int pagesize, RxSubscriber<CommonListInfo<MaterialProgrammeInfo>> subscriber) {
        // The int markettype is sent as "category". status is always sent, so a caller passing 0
        // filters on status 0 rather than dropping the filter.
        RequestParam params = new RequestParam();
        params.addParam("category", markettype);
        params.addParam("key", key);
        params.addParam("nickname", nickname);
        params.addParam("status", status);
        // Times follow the same rule as buyerSearch: only positive values are sent.
        if (startTime > 0) {
            params.addParam("startTime", startTime);
        }
        if (endTime > 0) {
            params.addParam("endTime", endTime);
        }

        // teamid and userid are compared with != 0, not > 0, so a negative id is still sent. They
        // come from the caller, not from UserManager.
        if (teamid != 0)
            params.addParam("teamid", teamid);
        if (userid != 0)
            params.addParam("userid", userid);

        params.addParam("pageindex", pageindex);
        params.addParam("pagesize", pagesize);
        // Always goes through httpApi, even though the material list methods below use fabricApi.
        Flowable<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>> flowable = httpApi.programmerList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialProgrammeInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialProgrammeInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取面料列表
     */
    public void chooseFabricList(LifecycleProvider lifecycleProvider, String key, int order, String composition, long storeTeamId, long userId, String type, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<MaterialInfo>> subscriber) {
        // Optional filters: key and composition are skipped when TextUtils.isEmpty reports null or
        // zero length. order, storeTeamId and userId are skipped when zero or negative. For
        // example, key "" with order 2 and userId 0 sends only order, type and the paging keys.
        RequestParam params = new RequestParam();
        if (!TextUtils.isEmpty(key)) {
            params.addParam("key", key);
        }
        if (order > 0) {
            params.addParam("order", order);
        }
        if (!TextUtils.isEmpty(composition)) {
            params.addParam("composition", composition);
        }
        if (storeTeamId > 0) {
            params.addParam("storeteamid", storeTeamId);
        }
        if (userId > 0) {
            params.addParam("userid", userId);
        }
        // type, pageindex and pagesize are added unconditionally, so they reach the server even
        // when type is null or empty.
        params.addParam("type", type);
        params.addParam("pageindex", pageIndex);
        params.addParam("pagesize", pageSize);

        // Sent through fabricApi, the second base URL.
        Flowable<HttpMessage<CommonListInfo<MaterialInfo>>> flowable = fabricApi.chooseFabricList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取辅料列表
     */
    public void chooseAccessoryList(LifecycleProvider lifecycleProvider, String key, int order, String composition, long storeTeamId, long userId, String type, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<MaterialInfo>> subscriber) {
        // Same filter rules as chooseFabricList, value for value; only the interface method
        // differs.
        RequestParam params = new RequestParam();
        if (!TextUtils.isEmpty(key)) {
            params.addParam("key", key);
        }
        if (order > 0) {
            params.addParam("order", order);
        }
        if (!TextUtils.isEmpty(composition)) {
            params.addParam("composition", composition);
        }
        if (storeTeamId > 0) {
            params.addParam("storeteamid", storeTeamId);
        }
        if (userId > 0) {
            params.addParam("userid", userId);
        }
        params.addParam("type", type);
        params.addParam("pageindex", pageIndex);
        params.addParam("pagesize", pageSize);

        // Also sent through fabricApi; a change to one of the two material list builders usually
        // belongs in both.
        Flowable<HttpMessage<CommonListInfo<MaterialInfo>>> flowable = fabricApi.chooseAccessoryList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 方案面料推荐款式列表
     */
    public void fabricStyleList(LifecycleProvider lifecycleProvider, long fabricId, RxSubscriber<List<MaterialStyleInfo>> subscriber) {
        // The fabric id is passed straight to the interface method. The result is a plain List,
        // not a paged CommonListInfo, so the subscriber receives every recommended style in one
        // delivery.
        Flowable<HttpMessage<List<MaterialStyleInfo>>> flowable = fabricApi.fabricStyleList(fabricId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<List<MaterialStyleInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<List<MaterialStyleInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 方案辅料推荐款式列表
     */
    public void accessoryStyleList(LifecycleProvider lifecycleProvider, long accessoryId, RxSubscriber<List<MaterialStyleInfo>> subscriber) {
        // Accessory counterpart of fabricStyleList, also on fabricApi, with the same plain-List
        // result.
        Flowable<HttpMessage<List<MaterialStyleInfo>>> flowable = fabricApi.accessoryStyleList(accessoryId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<List<MaterialStyleInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<List<MaterialStyleInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取工艺工序列表
     *
     * @param subscriber
     */
    public void getSampleTechnoTypeList(LifecycleProvider lifecycleProvider, RxSubscriber<SampleTechnoType> subscriber) {
        // Takes no parameters. The whole process and technique tree arrives as one
        // SampleTechnoType object.
        Flowable<HttpMessage<SampleTechnoType>> flowable = httpApi.getSampleTechnoTypeList();
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<SampleTechnoType>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<SampleTechnoType>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 保存方案
     *
     * @param sizeReq
     * @param materRaialReqs
     * @param id
     * @param buyerstyleid
     * @param subscriber
     */
    public void saveProgramme(LifecycleProvider lifecycleProvider, ClothesSizeInfo sizeReq, List<MaterialReq> materRaialReqs, long id, long buyerstyleid, List<SampleTechnologyReq> techs, String others, RxSubscriber<Long> subscriber) {
        // The size block is sent only when the caller provides one.
        RequestParam params = new RequestParam();
        if (sizeReq != null) {
            params.addParam("clothesSizeReq", sizeReq);
        }
        // A null material list is replaced by a new empty ArrayList, so the designMaterialReqList
        // key always carries a list.
        params.addParam("designMaterialReqList", materRaialReqs == null ? new ArrayList<MaterialReq>() : materRaialReqs);
        // id and buyerstyleid are each sent only when positive; passing 0 leaves that key out of
        // the request.
        if (id > 0) {
            params.addParam("id", id);
        }
        if (buyerstyleid > 0) {
            params.addParam("buyerstyleid", buyerstyleid);
        }
        // techReqList gets the same null-to-empty treatment as the material list.
        params.addParam("techReqList", techs == null ? new ArrayList<SampleTechnologyReq>() : techs);
        // others is left out when null or empty.
        if (!TextUtils.isEmpty(others)) {
            params.addParam("others", others);
        }

        // The subscriber receives the Long that the server returns in the message data.
        Flowable<HttpMessage<Long>> flowable = httpApi.saveProgramme(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Long>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Long>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Overload that sends a prebuilt ProgrammeReq exactly as given, with none of the null defaults
     * of the RequestParam version. It reports success through a Void subscriber instead of a Long.
     */
    public void saveProgramme(LifecycleProvider lifecycleProvider, ProgrammeReq req, RxSubscriber<Void> subscriber) {
        Flowable<HttpMessage<Void>> flowable = httpApi.saveProgramme(req);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 提交方案给设计师审稿
     *
     * @param programmeid       方案id
     * @param collectionstyleid 设计师款式id
     * @param subscriber
     */
    public void submitProgramme(LifecycleProvider lifecycleProvider, long programmeid, int collectionstyleid, RxSubscriber<Void> subscriber) {
        // programmeid is a long but collectionstyleid is an int; both go straight to the interface
        // method.
        Flowable<HttpMessage<Void>> flowable = httpApi.submitProgramme(programmeid, collectionstyleid);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 买手款式方案发布到仓库
     *
     * @param programmeid
     * @param subscriber
     */
    public void publishProgramme(LifecycleProvider lifecycleProvider, long programmeid, RxSubscriber<Void> subscriber) {
        // Paired with unpublishProgramme; both take only the programme id and report success
        // through a Void subscriber.
        Flowable<HttpMessage<Void>> flowable = httpApi.publishProgramme(programmeid);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 按买手款式方案从仓库移除
     *
     * @param programmeid
     * @param subscriber
     */
    public void unpublishProgramme(LifecycleProvider lifecycleProvider, long programmeid, RxSubscriber<Void> subscriber) {
        // Reverses publishProgramme for the same programme id.
        Flowable<HttpMessage<Void>> flowable = httpApi.unpublishProgramme(programmeid);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 删除买手款式方案
     *
     * @param programmeid
     * @param subscriber
     */
    public void deleteProgramme(LifecycleProvider lifecycleProvider, long programmeid, RxSubscriber<Void> subscriber) {
        // A Void result means the subscriber learns only whether the call succeeded; no data comes
        // back.
        Flowable<HttpMessage<Void>> flowable = httpApi.deleteProgramme(programmeid);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 样衣订单列表
     *
     * @param styleId
     * @param pageIndex
     * @param pageSize
     * @param subscriber
     */
    public void samplerOrderList(LifecycleProvider lifecycleProvider, long styleId, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<SamplerOrderInfo>> subscriber) {
        // Style id and paging are passed as separate arguments instead of a RequestParam.
        Flowable<HttpMessage<CommonListInfo<SamplerOrderInfo>>> flowable = httpApi.samplerOrderList(styleId, pageIndex, pageSize);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<SamplerOrderInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<SamplerOrderInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 卖家订单列表
     *
     * @param key         搜索关键词
     * @param beginDate   开始时间
     * @param endDate     结束时间
     * @param status      订单状态
     * @param orderNumKey 订单号
     * @param buyerKey    买手名称
     * @param pageIndex
     * @param pageSize
     * @param subscriber
     */
    public void sellerOrderList(LifecycleProvider lifecycleProvider, String key, String beginDate, String endDate, int status, String orderNumKey, String buyerKey, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<SamplerOrderInfo>> subscriber) {
        // Defaults isYouAndTeam to true, so this form always sends the session's team id.
        sellerOrderList(lifecycleProvider, key, beginDate, endDate, status, orderNumKey, buyerKey, true, pageIndex, pageSize, subscriber);
    }

    /**
     * @param isYouAndTeam 你和团队: false asks for the user's own orders only (teamid 0)
     */
    public void sellerOrderList(LifecycleProvider lifecycleProvider, String key, String beginDate, String endDate, int status, String orderNumKey, String buyerKey, boolean isYouAndTeam, int pageIndex, int pageSize, RxSubscriber<CommonListInfo<SamplerOrderInfo>> subscriber) {
        // Unlike buyerSearch, the ids are fixed at the start of the builder, before any optional
        // filter.
        RequestParam params = new RequestParam();
        // teamid and userid are always sent, even when they are 0, unlike buyerSearch.
        params.addParam("teamid", isYouAndTeam ? UserManager.getInstance().getTeamId() : 0L);
        params.addParam("userid", UserManager.getInstance().getUserId());
        // Each text filter is skipped when null or empty. The dates travel as strings under
        // "begindate" and "enddate", not as the long times used by the search methods.
        if (!TextUtils.isEmpty(key)) {
            params.addParam("key", key);
        }
        if (!TextUtils.isEmpty(beginDate)) {
            params.addParam("begindate", beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.addParam("enddate", endDate);
        }
        // status is always sent, including 0.
        params.addParam("status", status);
        if (!TextUtils.isEmpty(orderNumKey)) {
            params.addParam("ordernumkey", orderNumKey);
        }
        if (!TextUtils.isEmpty(buyerKey)) {
            params.addParam("buyerkey", buyerKey);
        }
        params.addParam("pageindex", pageIndex);
        params.addParam("pagesize", pageSize);

        // Uses httpApi and the same CommonListInfo<SamplerOrderInfo> result as samplerOrderList.
        Flowable<HttpMessage<CommonListInfo<SamplerOrderInfo>>> flowable = httpApi.sellerOrderList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<SamplerOrderInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<SamplerOrderInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 查询买手款式方案信息
     *
     * @param programmeid
     * @param subscriber
     */
    public void getMaterialProgrammeInfo(long programmeid, RxSubscriber<MaterialProgrammeInfo> subscriber) {
        // Takes no LifecycleProvider and applies no lifecycle binding. The request runs until it
        // finishes or the subscriber disposes it.
        Flowable<HttpMessage<MaterialProgrammeInfo>> flowable = httpApi.getMaterialProgrammeInfo(programmeid);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<MaterialProgrammeInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 买手首页列表
     *
     * @param pageindex  页码
     * @param pagesize   每页记录数
     * @param hastaosobao 是否开通了接淘宝单
     * @param subscriber
     */
    public void merHomeList(LifecycleProvider lifecycleProvider, int pageindex, int pagesize, String hastaosobao, long userId, RxSubscriber<CommonListInfo<MaterialBuyerInfo>> subscriber) {
        // userid is always sent, even when 0. The hastaosobao string is sent under the key
        // "status", as given, with no empty check.
        RequestParam params = new RequestParam();
        params.addParam("userid", userId);
        params.addParam("status", hastaosobao);
        params.addParam("pageindex", pageindex);
        params.addParam("pagesize", pagesize);
        Flowable<HttpMessage<CommonListInfo<MaterialBuyerInfo>>> flowable = httpApi.merHomeList(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<MaterialBuyerInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<MaterialBuyerInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 开通接淘宝单
     *
     * @param userId
     * @param ordertakecount
     */
    public void ordertakeOpen(LifecycleProvider lifecycleProvider, long userId, int ordertakecount, RxSubscriber<Void> subscriber) {
        // The caller supplies both the user id and the order count; nothing is read from
        // UserManager here.
        RequestParam params = new RequestParam();
        params.addParam("userid", userId);
        params.addParam("ordertakecount", ordertakecount);
        Flowable<HttpMessage<Void>> flowable = httpApi.ordertakeOpen(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 关闭接单
     *
     * @param userId
     */
    public void ordertakeClose(LifecycleProvider lifecycleProvider, long userId, RxSubscriber<Void> subscriber) {
        // Sends only the user id; opening and closing use separate interface methods.
        RequestParam params = new RequestParam();
        params.addParam("userid", userId);
        Flowable<HttpMessage<Void>> flowable = httpApi.ordertakeClose(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取买手款式下的款式列表数量
     *
     * @param userId
     */
    public void getMaterialCollectCount(LifecycleProvider lifecycleProvider, long userId, RxSubscriber<MaterialCollectCountInfo> subscriber) {
        // The user id is passed straight to the interface method.
        Flowable<HttpMessage<MaterialCollectCountInfo>> flowable = httpApi.getMaterialCollectCount(userId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<MaterialCollectCountInfo>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<MaterialCollectCountInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 复制买手款式图片
     */
    public void copyBuyerStyleImage(LifecycleProvider lifecycleProvider, long srcBuyerstyleId, long targetBuyerstyleId, RxSubscriber<List<AttachmentInfo>> subscriber) {
        // Sends the source style id and the target style id in that order. The subscriber receives
        // the attachment list the server returns.
        Flowable<HttpMessage<List<AttachmentInfo>>> flowable = httpApi.copyBuyerStyleImage(srcBuyerstyleId, targetBuyerstyleId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<List<AttachmentInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<List<AttachmentInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取面料成分列表
     */
    public void getFabricCompositionList(RxSubscriber<List<String>> subscriber) {
        // Goes through fabricApi and, like getMaterialProgrammeInfo, takes no LifecycleProvider,
        // so it is not tied to a screen's lifecycle.
        Flowable<HttpMessage<List<String>>> flowable = fabricApi.getFabricCompositionList();
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<String>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取小稿款式分类
     */
    public void getMiniDesignCategoryList(LifecycleProvider lifecycleProvider, RxSubscriber<List<MiniDesignCategoryInfo>> subscriber) {
        // No parameters; the categories arrive as a plain List.
        Flowable<HttpMessage<List<MiniDesignCategoryInfo>>> flowable = httpApi.getMiniDesignCategoryList();
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<List<MiniDesignCategoryInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<List<MiniDesignCategoryInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 查询复稿员列表
     */
    public void proofworkerSearch(LifecycleProvider lifecycleProvider, String key, RxSubscriber<UserInfo> subscriber) {
        // key is added even when null or empty. The result type is a single UserInfo, not a list.
        RequestParam params = new RequestParam();
        params.addParam("key", key);
        Flowable<HttpMessage<UserInfo>> flowable = httpApi.proofworkerSearch(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<UserInfo>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<UserInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 申请绑定复稿员
     *
     * @param lifecycleProvider
     * @param miniDesignerId
     * @param proofworkerId
     * @param remark
     * @param subscriber
     */
    public void applyBindProofworker(LifecycleProvider lifecycleProvider, long miniDesignerId, long proofworkerId, String remark, RxSubscriber<Void> subscriber) {
        // All three values are added unconditionally, including a null or empty remark.
        RequestParam params = new RequestParam();
        params.addParam("minidesignerid", miniDesignerId);
        params.addParam("proofworkerid", proofworkerId);
        params.addParam("remark", remark);
        Flowable<HttpMessage<Void>> flowable = httpApi.applyBindProofworker(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 复制方案
     *
     * @param lifecycleProvider
     * @param programmeId
     * @param subscriber
     */
    public void copyProgramme(LifecycleProvider lifecycleProvider, long programmeId, RxSubscriber<Void> subscriber) {
        // The programme id goes straight to the interface method. The subscriber receives no data,
        // only success or failure.
        Flowable<HttpMessage<Void>> flowable = httpApi.copyProgramme(programmeId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 买手撤回已打版成功
     *
     * @param lifecycleProvider
     * @param teamId
     * @param userId
     * @param detailId
     * @param subscriber
     */
    public void orderProofCancelPass(LifecycleProvider lifecycleProvider, long teamId, long userId, long detailId, RxSubscriber<Void> subscriber) {
        // teamid, userid and detailid all come from the caller, not from UserManager, and are sent
        // even when 0.
        RequestParam params = new RequestParam();
        params.addParam("teamid", teamId);
        params.addParam("userid", userId);
        params.addParam("detailid", detailId);
        Flowable<HttpMessage<Void>> flowable = httpApi.orderProofCancelPass(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 复稿员撤回已打版成功
     *
     * @param lifecycleProvider
     * @param teamId
     * @param userId
     * @param detailId
     * @param subscriber
     */
    public void orderProofCancelReject(LifecycleProvider lifecycleProvider, long teamId, long userId, long detailId, RxSubscriber<Void> subscriber) {
        // Builds exactly the same three keys as orderProofCancelPass; only the interface method
        // differs.
        RequestParam params = new RequestParam();
        params.addParam("teamid", teamId);
        params.addParam("userid", userId);
        params.addParam("detailid", detailId);
        Flowable<HttpMessage<Void>> flowable = httpApi.orderProofCancelReject(params);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取面料详情
     *
     * @param lifecycleProvider
     * @param materialId
     * @param subscriber
     */
    public void getFabricDetail(LifecycleProvider lifecycleProvider, long materialId, RxSubscriber<MaterialDeailInfo> subscriber) {
        // Sent through fabricApi. The fabric and accessory detail calls share the
        // MaterialDeailInfo result type.
        Flowable<HttpMessage<MaterialDeailInfo>> flowable = fabricApi.getFabricDetail(materialId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<MaterialDeailInfo>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<MaterialDeailInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取辅料详情
     *
     * @param lifecycleProvider
     * @param materialId
     * @param subscriber
     */
    public void getAccessoryDetail(LifecycleProvider lifecycleProvider, long materialId, RxSubscriber<MaterialDeailInfo> subscriber) {
        // Accessory counterpart of getFabricDetail, also on fabricApi.
        Flowable<HttpMessage<MaterialDeailInfo>> flowable = fabricApi.getAccessoryDetail(materialId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<MaterialDeailInfo>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<MaterialDeailInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 获取复稿员本月绩效和目标达成文案
     *
     * @param lifecycleProvider
     * @param proofworkerId     传入对应的复稿员id
     * @param teamId            团队id；
     * @param subscriber
     */
    public void getProofworkerStat(LifecycleProvider lifecycleProvider, long proofworkerId, long teamId, RxSubscriber<ProofWorkerPeopleStat> subscriber) {
        // Proof-worker id and team id are passed in that order straight to the interface method.
        Flowable<HttpMessage<ProofWorkerPeopleStat>> flowable = httpApi.getProofworkerStat(proofworkerId, teamId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<ProofWorkerPeopleStat>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<ProofWorkerPeopleStat>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 小稿员解绑其他的复稿员
     *
     * @param lifecycleProvider
     * @param id                查询所得绑定关系Id
     * @param subscriber
     */
    public void unbindProofWorker(LifecycleProvider lifecycleProvider, long id, RxSubscriber<Void> subscriber) {
        // id is the binding-relation id from a getProofworkerList result, not a user id.
        Flowable<HttpMessage<Void>> flowable = httpApi.unbindProofWorker(id);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<Void>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 小稿员查询其他的复稿员绑定关系列表
     *
     * @param lifecycleProvider
     * @param miniDesignerId    传入对应的小稿员id
     * @param proofWorkerId     传入对应的复稿员id
     * @param subscriber
     */
    public void getProofworkerList(LifecycleProvider lifecycleProvider, String miniDesignerId, long proofWorkerId, RxSubscriber<CommonListInfo<SamplerBindInfo>> subscriber) {
        // miniDesignerId is a String while proofWorkerId is a long. Callers holding a numeric
        // designer id must convert it before calling.
        Flowable<HttpMessage<CommonListInfo<SamplerBindInfo>>> flowable = httpApi.getProofworkerList(miniDesignerId, proofWorkerId);
        flowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CommonListInfo<SamplerBindInfo>>>bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.<CommonListInfo<SamplerBindInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
