/*
 * Wraps the sampler and order HTTP interfaces behind one lazily created singleton, so screens can
 * start network calls and get typed results back without handling threads themselves. Each public
 * method builds a request from its arguments, often adding the current user id and team id read
 * from UserManager at call time, and passes it to one of two API interfaces. The call is then
 * pushed through the same RxJava chain: it runs on the io scheduler, the response wrapper is
 * unwrapped, and the result reaches the caller's RxSubscriber on the Android main thread. Methods
 * return nothing, so callers see results and errors only through the subscriber.
 */
package com.belvitro.wyk.sampler.http;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.http.HttpApiManager;
import com.belvitro.wyk.http.HttpMessage;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.http.OrderApi;
import com.belvitro.wyk.http.RequestParam;
import com.belvitro.wyk.http.RequestUtil;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.model.ApplyDesignerInfo;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.ExpressComInfo;
import com.belvitro.wyk.sampler.model.ExpressDetailInfo;
import com.belvitro.wyk.sampler.model.ExpressInfo;
import com.belvitro.wyk.sampler.model.LogisticsInfo;
import com.belvitro.wyk.sampler.model.MaterialInfo;
import com.belvitro.wyk.sampler.model.NewDesignerApplyRsp;
import com.belvitro.wyk.sampler.model.OfferDetailInfo;
import com.belvitro.wyk.sampler.model.OfferItem;
import com.belvitro.wyk.sampler.model.OrderCancelRsp;
import com.belvitro.wyk.sampler.model.OrderStatus;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.sampler.model.ProgramReq;
import com.belvitro.wyk.sampler.model.ReplenishmentDetailInfo;
import com.belvitro.wyk.sampler.model.ReplenishmentOrderInfo;
import com.belvitro.wyk.sampler.model.SamplerChangeInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderOfferInfo;
import com.belvitro.wyk.sampler.model.SearchInfo;
import com.belvitro.wyk.sampler.model.SizeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the two API proxies built once in the constructor, the helper keeps no per-call
 * state, so its methods can be called in any order and as often as needed.
 */
public class SamplerHttpHelper {
    /**
     * Proxy for the sampler service, shared by every method here except the five that read order,
     * logistics and courier data from orderApi.
     */
    private SamplerHttpApi httpApi;
    /**
     * Proxy for the order service, used by orderStatusList, getLogisticsInfo, getExpressComInfo,
     * getExpressList and getExpressInfo.
     */
    private OrderApi orderApi;

    /**
     * Private, so the only instance is the one InstanceHolder creates, and both proxies are built
     * exactly once for the life of the process.
     */
    private SamplerHttpHelper() {
        // The sampler service uses the common base URL, while the order service below is built
        // against its own "belvitro-order" base URL. Methods must call whichever of httpApi or
        // orderApi actually declares the endpoint.
        httpApi = HttpApiManager.getInstance().create(HttpUtils.getCommonUrl(), SamplerHttpApi.class);
        orderApi = HttpApiManager.getInstance().create(HttpUtils.getUrl("belvitro-order", 1), OrderApi.class);
    }

    /**
     * The holder idiom defers construction until getInstance first touches this class; the JVM
     * runs class initialization once, so concurrent first calls still share one instance.
     */
    private static class InstanceHolder {
        private static SamplerHttpHelper instance = new SamplerHttpHelper();
    }

    /**
     * Always returns the same object; the first call triggers construction of both API proxies.
     */
    public static SamplerHttpHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends count as "ordertakecount" together with the logged-in user's id and team id; the
     * subscriber is typed Void, so it learns only whether the call succeeded.
     */
    public void startOrders(int count, RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("ordertakecount", count);
        // Shared pipeline used by every method: subscribeOn and unsubscribeOn keep the request and
        // its disposal on the io scheduler, handleDataResult turns the wrapped response into the
        // payload type, and observeOn moves delivery to the main thread so the subscriber may
        // touch views. Keeping observeOn after the compose means the unwrapping also runs off the
        // main thread.
        httpApi.startOrders(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same body as startOrders minus the count, so the user id and team id are read from
     * UserManager at call time.
     */
    public void stopOrders(RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("teamid", UserManager.getInstance().getTeamId());
        httpApi.stopOrders(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes the caller's SearchInfo unchanged; unlike samplerOfferList it does not fill in a
     * missing user id, so the caller must set any filters the endpoint needs.
     */
    public void samplerOrderList(SearchInfo searchInfo, RxSubscriber<CommonListInfo<SamplerOrderInfo>> subscriber) {
        httpApi.samplerOrderList(searchInfo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CommonListInfo<SamplerOrderInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same request and result types as samplerOrderList, but sent to the size-order endpoint; the
     * two cannot be swapped even though their signatures match.
     */
    public void samplerSizeOrderList(SearchInfo searchInfo, RxSubscriber<CommonListInfo<SamplerOrderInfo>> subscriber) {
        httpApi.samplerSizeOrderList(searchInfo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CommonListInfo<SamplerOrderInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up one order by detailId through the samplerOrderDetail endpoint and delivers a single
     * SamplerOrderInfo rather than a list.
     */
    public void samplerOrderInfo(long detailId, RxSubscriber<SamplerOrderInfo> subscriber) {
        httpApi.samplerOrderDetail(detailId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<SamplerOrderInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Mutates the caller's SearchInfo before sending it, so the object passed in still holds the
     * filled-in user id afterwards.
     */
    public void samplerOfferList(SearchInfo searchInfo, RxSubscriber<CommonListInfo<SamplerOrderOfferInfo>> subscriber) {
        // Any id of zero or below counts as unset; for example a userid of 0 with a logged-in user
        // 42 becomes 42, while an explicit 17 is kept and sent as is.
        if (searchInfo.getUserid() <= 0) {
            searchInfo.setUserid(UserManager.getInstance().getUserId());
        }
        httpApi.samplerOfferList(searchInfo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CommonListInfo<SamplerOrderOfferInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same default-user rule as samplerOfferList, applied to a ProgramReq; the caller's request
     * object is modified in place.
     */
    public void programList(ProgramReq programReq, RxSubscriber<CommonListInfo<ProgramForSampler>> subscriber) {
        // A userid of 0 or a negative value is replaced with the current user's id; positive ids
        // are left alone so another user's list can still be requested.
        if (programReq.getUserid() <= 0) {
            programReq.setUserid(UserManager.getInstance().getUserId());
        }
        httpApi.programList(programReq)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CommonListInfo<ProgramForSampler>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 小样单
     *
     * @param programReq
     * @param subscriber
     */
    public void miniProgramList(ProgramReq programReq, RxSubscriber<CommonListInfo<ProgramForSampler>> subscriber) {
        // Identical to programList apart from the endpoint, including the in-place replacement of
        // a non-positive userid.
        if (programReq.getUserid() <= 0) {
            programReq.setUserid(UserManager.getInstance().getUserId());
        }
        httpApi.miniProgramList(programReq)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CommonListInfo<ProgramForSampler>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the order detail id and the current user id; the Void result type means the subscriber
     * can only tell success from failure.
     */
    public void isCanOrder(long detailId, RxSubscriber<Void> subscriber) {
        httpApi.isCanOrder(detailId, UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The offer items travel under the key "techReqList" next to the scheme id and type; user and
     * team ids are taken from UserManager, not from the caller.
     */
    public void agreeProgramOrder(long schemeId, String schemeType, ArrayList<OfferItem> itemList, RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("schemeid", schemeId)
                .addParam("schemetype", schemeType)
                .addParam("techReqList", itemList);
        httpApi.agreeProgramOrder(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Carries the same scheme id, type, user and team fields as agreeProgramOrder but no item
     * list.
     */
    public void rejectProgramOrder(long schemeId, String schemeType,RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("schemeid", schemeId)
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("schemetype",schemeType);
        httpApi.rejectProgramOrder(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The current user id is sent with the scheme id, so the same scheme may come back differently
     * for different logged-in users.
     */
    public void offerDetail(long schemeId, RxSubscriber<OfferDetailInfo> subscriber) {
        httpApi.offerDetail(schemeId, UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<OfferDetailInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only the scheme id is sent; no user or team id is added here.
     */
    public void cancelOffer(long schemeId, RxSubscriber<Void> subscriber) {
        httpApi.cancelOffer(schemeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Goes to orderApi, not httpApi, and passes the source string through unchanged; the result is
     * a plain ArrayList of statuses rather than a CommonListInfo page.
     */
    public void orderStatusList(String source, RxSubscriber<ArrayList<OrderStatus>> subscriber) {
        orderApi.orderStatusList(source)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<ArrayList<OrderStatus>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shortcut for the four-argument overload below with the source type fixed at 2; both reach
     * the same getCraftReport endpoint.
     */
    public void getCraftReportByTargetId(LifecycleProvider provider, String agreeId, RxSubscriber<CraftReportInfo> subscriber) {
        // The lifecycle transformer is composed before handleDataResult because it is typed on the
        // raw HttpMessage stream; swapping the two compose calls would not type-check.
        httpApi.getCraftReport(2, agreeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CraftReportInfo>>bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<CraftReportInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * General form that lets the caller choose the source type; like getPlateData it binds the
     * request to the given LifecycleProvider, which the other methods here do not do.
     */
    public void getCraftReportByTargetId(LifecycleProvider provider, int sourceType, String agreeId, RxSubscriber<CraftReportInfo> subscriber) {
        httpApi.getCraftReport(sourceType, agreeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CraftReportInfo>>bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<CraftReportInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches by numeric id but yields the same CraftReportInfo type as the craft report lookups,
     * and is also bound to the provider's lifecycle.
     */
    public void getPlateData(LifecycleProvider provider, long id, RxSubscriber<CraftReportInfo> subscriber) {
        httpApi.getPlateData(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.<HttpMessage<CraftReportInfo>>bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<CraftReportInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the prepared CraftReportReq as the body without adding user or team ids, so the caller
     * must fill them in if the endpoint needs them.
     */
    public void submitCraftReport(CraftReportReq req, RxSubscriber<Void> subscriber) {
        httpApi.submitCraftReport(req)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds a one-element express list, because the endpoint takes a list under "expressReqList";
     * the sender's nickname is added next to the user id.
     */
    public void ship(long detailorderid, String expresscom, String expressnum, String expressCode, RxSubscriber<Void> subscriber) {
        ArrayList<ExpressInfo> express = new ArrayList<>();
        // The constructor takes company, code, number, while this method takes company, number,
        // code; for example ship(5, "A", "N1", "C1") builds ExpressInfo("A", "C1", "N1").
        express.add(new ExpressInfo(expresscom, expressCode, expressnum));
        RequestParam param = new RequestParam()
                .addParam("detailid", detailorderid)
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("nickname", UserManager.getInstance().getNickname())
                .addParam("expressReqList", express);
        httpApi.ship(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Logistics tracking is read from orderApi using the order detail id only.
     */
    public void getLogisticsInfo(long detailOrderId, RxSubscriber<LogisticsInfo> subscriber) {
        orderApi.getLogisticsInfo(detailOrderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<LogisticsInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The courier string is passed to orderApi as given and resolves to an ExpressComInfo.
     */
    public void getExpressComInfo(String express, RxSubscriber<ExpressComInfo> subscriber) {
        orderApi.getExpressComInfo(express)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<ExpressComInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns a List<SizeInfo> directly rather than a paged CommonListInfo.
     */
    public void getSizeList(long orderId, RxSubscriber<List<SizeInfo>> subscriber) {
        httpApi.getSizeList(orderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<SizeInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Maps the boolean to 1 or 0 under the key "materialuse"; cancelOrder below sends the same
     * flag as "paymaterial", so the two keys must not be unified.
     */
    public void cancelOrderApply(long detailId, boolean payMaterial, RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("detailid", detailId)
                .addParam("materialuse", payMaterial ? 1 : 0);
        httpApi.cancelOrderApply(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike cancelOrderApply, this also sends the caller's express list as given, which may be
     * empty or null, under "expressReqList".
     */
    public void cancelOrder(long detailId, boolean payMaterial, List<ExpressInfo> expressInfo, RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("detailid", detailId)
                .addParam("expressReqList", expressInfo)
                .addParam("paymaterial", payMaterial ? 1 : 0);
        httpApi.cancelOrder(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a single courier as flat fields rather than the list used by ship and cancelOrder, and
     * adds no user or team id.
     */
    public void changeExpress(long detailId, String expressCom, String expressNum, String expressCode, RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("detailid", detailId)
                .addParam("expresscom", expressCom)
                .addParam("expressnum", expressNum)
                .addParam("expresscode", expressCode);
        httpApi.changeExpress(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The payload is a bare String, delivered to the subscriber after unwrapping.
     */
    public void getChangeTip(long detailId, RxSubscriber<String> subscriber) {
        httpApi.getChangeTip(detailId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds a RequestParam with team, user and detail ids rather than passing the id alone,
     * unlike getChangeTip.
     */
    public void getOrderCancelTip(long detailId, RxSubscriber<OrderCancelRsp> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("detailid", detailId);
        httpApi.getOrderCancelTip(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<OrderCancelRsp>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the changed order's details as a SamplerChangeInfo keyed only by detail id.
     */
    public void getNewSamplerOrderDetail(long detailId, RxSubscriber<SamplerChangeInfo> subscriber) {
        httpApi.getNewSamplerOrderDetail(detailId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<SamplerChangeInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Confirms receipt by detail id alone; nothing comes back but success or failure.
     */
    public void confirmReceived(long detailId, RxSubscriber<Void> subscriber) {
        httpApi.confirmReceived(detailId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same response type as getNewApplyList; this one goes to the count endpoint, the other to the
     * list endpoint, and both send only the current user id.
     */
    public void getNewApplyNum(RxSubscriber<NewDesignerApplyRsp> subscriber) {
        httpApi.getNewApplyNum(UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<NewDesignerApplyRsp>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shares NewDesignerApplyRsp with getNewApplyNum, so callers tell count from list only by
     * which method they call.
     */
    public void getNewApplyList(RxSubscriber<NewDesignerApplyRsp> subscriber) {
        httpApi.getNewApplyList(UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<NewDesignerApplyRsp>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Approves the binding named by bindId on behalf of the current user.
     */
    public void agreeApply(long bindId, RxSubscriber<Void> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("userid", UserManager.getInstance().getUserId())
                .addParam("bindid", bindId);
        httpApi.agreeApply(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The search key comes first and the current user id second, matching the order the API method
     * takes them.
     */
    public void getBindDesignerList(String key,RxSubscriber<CommonListInfo<ApplyDesignerInfo>> subscriber) {
        httpApi.getBindDesignerList(key, UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CommonListInfo<ApplyDesignerInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only the binding id is sent; no user id is attached.
     */
    public void unBindDesigner(long bindId, RxSubscriber<Void> subscriber) {
        httpApi.unBindDesigner(bindId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Every argument is sent as given, including id, which the caller supplies, plus the current
     * team and user ids.
     */
    public void replenishmentApply(long id, long detailOrderId, String reason, String remark,
                                   List<MaterialInfo> materialList, RxSubscriber<Void> subscriber) {
        // Field names here are lower-case ("orderdetailid", "materials"), unlike the snake_case
        // keys in dealReplenishmentApply.
        RequestParam param = new RequestParam()
                .addParam("id", id)
                .addParam("materials", materialList)
                .addParam("orderdetailid", detailOrderId)
                .addParam("reason", reason)
                .addParam("remark", remark)
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("userid", UserManager.getInstance().getUserId());
        httpApi.replenishmentApply(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Always asks for page 0 with a page size of 1000 in a single call; no later pages are
     * fetched, so at most one page comes back.
     */
    public void replenishmentOrder(long orderDetailId, RxSubscriber<CommonListInfo<ReplenishmentOrderInfo>> subscriber) {
        RequestParam param = new RequestParam()
                .addParam("orderdetailid", orderDetailId)
                .addParam("pageindex", 0)
                .addParam("pagesize", 1000)
                .addParam("teamid", UserManager.getInstance().getTeamId())
                .addParam("userid", UserManager.getInstance().getUserId());
        // The same param and result type go to one of two endpoints depending on whether the
        // current user is a minidesigner, so both branches must stay in step.
        if(UserManager.getInstance().isMinidesigner()){
            httpApi.replenishmentOrdersDesigner(param)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(HttpApiManager.<CommonListInfo<ReplenishmentOrderInfo>>handleDataResult())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }else{
            httpApi.replenishmentOrdersSampler(param)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(HttpApiManager.<CommonListInfo<ReplenishmentOrderInfo>>handleDataResult())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Loads one replenishment record by its id.
     */
    public void getReplenishmentDetail(long id, RxSubscriber<ReplenishmentDetailInfo> subscriber) {
        httpApi.replenishmentDetail(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<ReplenishmentDetailInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Marks the replenishment with this id as received; the Void result signals only success or
     * failure.
     */
    public void replenishmentConfirmReceive(long id, RxSubscriber<Void> subscriber) {
        httpApi.replenishmentConfirmReceived(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The request is built inline: agree maps to deal_result 1, reject to 0, and reject_reason is
     * sent in both cases, even when agreeing.
     */
    public void dealReplenishmentApply(long id, boolean isAgree, String reason, RxSubscriber<Void> subscriber) {
        httpApi.deal(new RequestParam()
                .addParam("id", id)
                .addParam("deal_result", isAgree ? 1 : 0)
                .addParam("reject_reason", reason))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 获取中间表物流信息
    public void getExpressList(long type, RxSubscriber<List<ExpressDetailInfo>> subscriber) {
        // Reads from orderApi; the numeric type is passed through unchanged to select the list.
        orderApi.getExpressList(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<ExpressDetailInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 获取物流详情
    public void getExpressInfo(long logistId, String postion, RxSubscriber<LogisticsInfo> subscriber) {
        // Both the logistics id and the position string are passed to orderApi as given.
        orderApi.getExpressInfo(logistId, postion)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<LogisticsInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //样衣师上传制版文件接口
    public void updateFilePlatemaking(long agreeId,String path, RxSubscriber<Void> subscriber) {
        // Only the agree id and the file path are sent; this method neither uploads the file nor
        // checks that the path exists.
        RequestParam param = new RequestParam()
                .addParam("agreeid", agreeId)
                .addParam("path", path);

        httpApi.updateFilePlatemaking(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
