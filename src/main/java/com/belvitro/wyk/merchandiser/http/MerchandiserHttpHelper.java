/*
 * Wraps each MerchandiserHttpApi call in one shared RxJava pipeline and hands the result to an
 * RxSubscriber that the caller supplies. A method first builds a RequestParam body or passes ids
 * as path values. It then runs the request on the io scheduler, may tie it to the caller's
 * LifecycleProvider, passes it through HttpApiManager.handleDataResult, and delivers callbacks on
 * the Android main thread. Methods return nothing, so results and errors reach the caller only
 * through the subscriber. The single instance and its API proxies are created lazily, on the first
 * getInstance call.
 */
package com.belvitro.wyk.merchandiser.http;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.http.HttpApiManager;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.http.RequestParam;
import com.belvitro.wyk.http.RequestUtil;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.model.CancelDetailInfo;
import com.belvitro.wyk.merchandiser.model.FabircListInfo;
import com.belvitro.wyk.merchandiser.model.MerOrderDetailInfo;
import com.belvitro.wyk.merchandiser.model.MerchandiserListInfo;
import com.belvitro.wyk.merchandiser.model.ProcessInfo;
import com.belvitro.wyk.merchandiser.model.ReportDetailInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The constructor is private, so callers must go through getInstance and all of them share the
 * same API proxies.
 */
public class MerchandiserHttpHelper {

    /**
     * Every request method in this class sends through this proxy, so each one resolves against
     * the common base URL.
     */
    private MerchandiserHttpApi httpApi;
    private MerchandiserHttpApi fabricApi;

    /**
     * Runs only once, from InstanceHolder's static initializer, so both Retrofit proxies are built
     * a single time and then reused.
     */
    private MerchandiserHttpHelper(){
        httpApi = HttpApiManager.getInstance().create(HttpUtils.getCommonUrl(), MerchandiserHttpApi.class);
        fabricApi = HttpApiManager.getInstance().create(HttpUtils.getUrl("belvitro-fabric", 1), MerchandiserHttpApi.class);


    }

    /**
     * Reading the holder's field triggers InstanceHolder's class initialization on the first call.
     * JVM class-init locking ensures the instance is created once even when several threads call
     * at the same moment.
     */
    public static MerchandiserHttpHelper getInstance(){
        return MerchandiserHttpHelper.InstanceHolder.instance;
    }


    /**
     * 全平台接单选中开启接单
     */
    public void ordertakeOpen(LifecycleProvider lifecycleProvider, long userid, RxSubscriber<Void> RxSubscriber){
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("userid", userid);
        // teamid is read from UserManager each time the request is built rather than passed in, so
        // it reflects the team held at call time.
        requestParam.addParam("teamid", UserManager.getInstance().getTeamId());
        // Opening always sends ordertakecount as 0. The close request below sends only userid and
        // teamid.
        requestParam.addParam("ordertakecount", 0);
        // subscribeOn puts the network call on the io pool, and observeOn, placed last, moves the
        // subscriber's callbacks to the main thread. Moving observeOn higher would run the
        // lifecycle and result steps on the main thread as well.
        httpApi.ordertakeOpen(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);
    }


    /**
     * 全平台接单选中关闭接单
     */
    public void ordertakeClose(LifecycleProvider lifecycleProvider, long userid, RxSubscriber<Void> RxSubscriber){
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("userid", userid);
        requestParam.addParam("teamid", UserManager.getInstance().getTeamId());
        // Same pipeline as ordertakeOpen, so a failure reported by handleDataResult reaches the
        // subscriber's error path on the main thread.
        httpApi.ordertakeClose(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 跟单主界面列表
     */

    public void merHomeList( LifecycleProvider lifecycleProvider, int pageIndex, int pageSize, String status, long userid,
                             RxSubscriber<MerchandiserListInfo> RxSubscriber){

        // The body keys are lower case (pageindex, pagesize) while the Java parameters are camel
        // case. The server sees only these keys, so renaming one changes the request.
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("userid", userid);
        requestParam.addParam("status", status);
        requestParam.addParam("pageindex", pageIndex);
        requestParam.addParam("pagesize", pageSize);
        httpApi.merHomeList(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }
    /**
     * 订单详情
     */
    public void takeDetail( LifecycleProvider lifecycleProvider, String flowid,
                             RxSubscriber<MerOrderDetailInfo> RxSubscriber){


        // This chain is bound to the lifecycle, so the subscriber is not called after the screen
        // is destroyed.
        httpApi.takeDetail(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 取消接单
     */
    public void cancelOrder(LifecycleProvider lifecycleProvider, long flowid, RxSubscriber<Void> RxSubscriber){


        // Sent as PUT with no body: flowid 57 produces task/cancel/57.
        httpApi.cancelOrder(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 取消接单详情
     */
    public void cancelOrderDetail( long flowid, RxSubscriber<CancelDetailInfo> RxSubscriber){


        // No LifecycleProvider is taken, so nothing in this chain stops delivery when the caller's
        // screen is destroyed. Any such guard has to live in the subscriber.
        httpApi.cancelOrderDetail(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 验证吗认证
     */
    public void vCodeAuth(LifecycleProvider lifecycleProvider, long flowid, int vcode, RxSubscriber<Void> RxSubscriber){


        // Both values become path text in declared order, so flowid 57 with vcode 4821 gives
        // task/v_code_auth/57/4821. Because vcode is an int, a code typed as 0482 arrives as 482.
        httpApi.vCodeAuth(flowid, vcode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }


    /**
     * 报告编辑详情
     */
    public void reportEditDetail( LifecycleProvider lifecycleProvider, long flowid, RxSubscriber<ReportDetailInfo> RxSubscriber){


        // Returns ReportDetailInfo, the same payload type that orderNum returns for a report id,
        // so one model serves both lookups.
        httpApi.reportEditDetail(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }


    /**
     * Four of these parameters are ints in a row with another int, so swapped arguments still
     * compile and send values under the wrong keys.
     */
    public void reportStartSava( LifecycleProvider lifecycleProvider,  int fabricinfo, int fabricnum,long Id, int logisticsinfo, long materialid, int qualified, String remarks, long startreportid, RxSubscriber<Void> RxSubscriber){
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("fabricinfo", fabricinfo);
        requestParam.addParam("fabricnum", fabricnum);
        // The Java parameter Id is sent under the lower-case key id.
        requestParam.addParam("id", Id);
        requestParam.addParam("logisticsinfo", logisticsinfo);
        requestParam.addParam("materialid", materialid);
        requestParam.addParam("qualified", qualified);
        requestParam.addParam("remarks", remarks);
        requestParam.addParam("startreportid", startreportid);
        httpApi.reportStartSava(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);
    }

    /**
     * Each value goes under the lower-case name of its parameter. Here the report id is sent as
     * qcreportid, while reportStartSava sends its report id as startreportid.
     */
    public void reportQcSava( LifecycleProvider lifecycleProvider, long id, int ordernumber, String position, long qcreportid, String unqualifiedopinions,  RxSubscriber<Void> RxSubscriber) {
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("id", id);
        requestParam.addParam("ordernumber", ordernumber);
        requestParam.addParam("position", position);
        requestParam.addParam("qcreportid", qcreportid);
        requestParam.addParam("unqualifiedopinions", unqualifiedopinions);
        httpApi.reportQcSava(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }


    /**
     * 报告保存
     */
    public void reportSave( long reportid, String remark, int qualified,
                            RxSubscriber<Void> RxSubscriber){

        // The full form of the save request, with reportid, remark and qualified. The overload
        // below hits the same PUT endpoint with reportid alone.
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("reportid", reportid);
        requestParam.addParam("remark", remark);
        requestParam.addParam("qualified", qualified);
        httpApi.reportSave(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 报告保存
     */
    public void reportSave( long reportid,
                            RxSubscriber<Void> RxSubscriber){

        // The body holds one entry: reportid 9 sends just reportid=9, with no remark or qualified
        // keys.
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("reportid", reportid);
        httpApi.reportSave(requestParam)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 报告发送
     */
    public void reportSend( long reportid, long flowid, int vcode, RxSubscriber<Void> RxSubscriber){

        // Path values follow the declared order, so reportSend(9, 57, 4821) requests
        // task/report_commit/9/57/4821. Swapping the two long ids still compiles but addresses a
        // different report and task.
        httpApi.reportSend(reportid,flowid,vcode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 删除跟单任务
     */
    public void taskDelete( long flowid, RxSubscriber<Void> RxSubscriber){

        // Sent as HTTP DELETE with the id in the path. The Void payload means the subscriber
        // learns only success or failure.
        httpApi.taskDelete(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }


    /**
     * 获取订单数
     */
    public void orderNum( LifecycleProvider lifecycleProvider, long reportid, RxSubscriber<ReportDetailInfo> RxSubscriber){

        // Keyed by a report id rather than a flow id, and bound to the caller's lifecycle, unlike
        // the unbound calls around it.
        httpApi.orderNum(reportid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(lifecycleProvider))
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);
    }


    /**
     * 中期验货报告第二个界面删除
     */
    public void reportQcDelete( long qcid, RxSubscriber<Void> RxSubscriber){

        // qcid, not a report id or flow id, fills the path of report/qc/delete. The call carries
        // no lifecycle binding.
        httpApi.reportQcDelete(qcid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }


    /**
     * 用料单
     */
    public void materialConsumption( long flowid, RxSubscriber<FabircListInfo> RxSubscriber){

        // The FabircListInfo payload reaches the subscriber on the main thread after
        // handleDataResult has run on the pipeline.
        httpApi.materialConsumption(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * 工艺单
     */
    public void techDetail( long flowid, RxSubscriber<ProcessInfo> RxSubscriber){
        // Like materialConsumption, this read takes no LifecycleProvider and delivers ProcessInfo
        // on the main thread.
        httpApi.techDetail(flowid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxSubscriber);

    }

    /**
     * Holder-class idiom: the JVM initializes this nested class, and so runs the private
     * constructor, only when getInstance first reads instance.
     */
    private static class InstanceHolder {
        private static MerchandiserHttpHelper instance = new MerchandiserHttpHelper();
    }
}
