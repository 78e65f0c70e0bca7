/*
 * Gives the app one shared object for calling its remote services, with one method per server
 * operation. The constructor builds client objects for three API interfaces through
 * HttpApiManager: a common one, one for "belvitro-attach" and one for "belvitro-user". Each method
 * builds its request from its arguments and sends it in one of three ways: as a RequestParam map,
 * as a request object, or as plain ids. It then runs the call on the io scheduler and passes the
 * response through HttpApiManager.handleDataResult. The result reaches the caller's RxSubscriber
 * on the Android main thread. Several methods read the current user and team ids from UserManager
 * when they run. Some also take a LifecycleProvider to bind the stream to a screen.
 */
package com.belvitro.wyk.http;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.activity.mine.MyTeamActivity;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.AdressInfo;
import com.belvitro.wyk.model.BillApplyInfo;
import com.belvitro.wyk.model.BindExistInfo;
import com.belvitro.wyk.model.FinanceInfo;
import com.belvitro.wyk.model.IsAddTeamInfo;
import com.belvitro.wyk.model.MarginBillsInfo;
import com.belvitro.wyk.model.PunishInfo;
import com.belvitro.wyk.model.ReportReq;
import com.belvitro.wyk.model.RoleUserListInfo;
import com.belvitro.wyk.model.SettleInfo;
import com.belvitro.wyk.model.TeamInfo;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.UserSearchInfo;
import com.belvitro.wyk.model.VersionUpgradeInfo;
import com.belvitro.wyk.model.WheelBannerInfo;
import com.belvitro.wyk.model.WithdrawalRecordInfo;
import com.belvitro.wyk.model.account.AppealInfo;
import com.belvitro.wyk.model.account.BankCardInfo;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.model.account.DepositInfo;
import com.belvitro.wyk.model.account.SamplerApplyReq;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.model.pay.OrderCreateReq;
import com.belvitro.wyk.model.pay.PayCreateReq;
import com.belvitro.wyk.model.pay.PayCreateRsp;
import com.belvitro.wyk.sampler.model.SizeTemplateInfo;
import com.belvitro.wyk.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpHelper {
    /**
     * Client for the base URL from HttpUtils.getCommonUrl(). Most team, order, payment, finance
     * and withdrawal calls below go through it.
     */
    private HttpApi httpApi;
    /**
     * Client for the "belvitro-attach" service. It is the only client built with the extra 5 * 60
     * argument. All three upload methods and deleteAttachById use it.
     */
    private MediaApi mediaApi;
    /**
     * Client for the "belvitro-user" service. It carries password, verification-code, bank-card,
     * appeal, deposit and search-history calls.
     */
    private UserApi userApi;

    /**
     * Private, so the only instance is the one InstanceHolder creates. The three clients are built
     * once here and never reassigned. A base URL that HttpUtils reports differently later is
     * therefore not picked up by this instance.
     */
    private HttpHelper() {
        httpApi = (HttpApi) HttpApiManager.getInstance().create(HttpUtils.getCommonUrl(), HttpApi.class);
        mediaApi = (MediaApi) HttpApiManager.getInstance().create(HttpUtils.getUrl("belvitro-attach",1), MediaApi.class, 5 * 60);
        userApi = (UserApi) HttpApiManager.getInstance().create(HttpUtils.getUrl("belvitro-user",1), UserApi.class);
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder, and so builds the clients, only on the
     * first getInstance() call. Class initialization runs exactly once even if several threads
     * make that first call together.
     */
    private static class InstanceHolder{
        private static HttpHelper instance = new HttpHelper();
    }

    public static HttpHelper getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Sends a phone number or email under the single key "account" to the common service. The
     * subscriber gets no payload, only completion or an error.
     */
    public void sendLoginCode(String phoneOrEmail, RxSubscriber<Void> subscriber){
        RequestParam params = new RequestParam()
                .addParam("account", phoneOrEmail);
        // subscribeOn(io) keeps the network call off the main thread, and unsubscribeOn(io) makes
        // disposal run there as well. handleDataResult turns the response into the subscriber's
        // type before observeOn switches to the main thread, so the subscriber's callbacks can
        // update views. Every method below keeps this same order of operators.
        httpApi.sendLoginCode(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Verifies a code from sendLoginCode. The same account value must be sent again alongside
     * "vcode".
     */
    public void checkLoginCode(String phoneOrEmail,String vCode,RxSubscriber<CheckCodeRsp> subscriber){
        RequestParam params = new RequestParam()
                .addParam("account", phoneOrEmail)
                .addParam("vcode",vCode);
        httpApi.checkLoginCode(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CheckCodeRsp>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Password login goes to the user service, while code login goes to the common one. Both
     * deliver a CheckCodeRsp.
     */
    public void checkPassword(String phoneOrEmail, String password, RxSubscriber<CheckCodeRsp> subscriber){
        RequestParam params = new RequestParam()
                .addParam("account", phoneOrEmail)
                .addParam("password", password);
        userApi.checkPassword(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<CheckCodeRsp>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests a code for a phone number under the key "mobile". This differs from sendLoginCode's
     * "account" key and uses the user service.
     */
    public void sendCode(String phone, RxSubscriber<Void> subscriber){
        RequestParam params = new RequestParam()
                .addParam("mobile", phone);
        userApi.sendCode(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Checks a code sent by sendCode, using the keys "mobile" and "vcode". On success the
     * subscriber receives a String.
     */
    public void checkCode(String phone,String vCode,RxSubscriber<String> subscriber){
        RequestParam params = new RequestParam()
                .addParam("mobile", phone)
                .addParam("vcode",vCode);
        userApi.checkCode(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The new password travels as "newpassword" and the vCode argument is sent under "proof", not
     * "vcode". The account names whose password changes.
     */
    public void changePassword(String account,String password,String vCode,RxSubscriber<Void> subscriber){
        RequestParam params = new RequestParam()
                .addParam("account", account)
                .addParam("newpassword", password)
                .addParam("proof",vCode);
        userApi.changePassword(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only the name is sent, under "idname". No user or team id is added here.
     */
    public void applyBuyer(String idName,RxSubscriber<Void> subscriber){
        RequestParam params = new RequestParam()
                .addParam("idname", idName);
        httpApi.applyBuyer(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The request object is sent whole as the body. Nothing from UserManager is added.
     */
    public void applySampler(SamplerApplyReq req, RxSubscriber<Void> subscriber) {
        httpApi.applySampler(req).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The id is forwarded as given rather than read from UserManager, so this works for any user
     * id the caller holds.
     */
    public void initUser(long userId, RxSubscriber<UserInfo> subscriber){
        httpApi.initUserInfo(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<UserInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a BankCardInfo object to the user service and yields a String. bindBankCard further
     * down instead builds the fields one by one and adds the current user and team ids itself.
     */
    public void bindBank(BankCardInfo info,RxSubscriber<String> subscriber){
        userApi.bindBank(info).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The user id is read from UserManager each time this runs. The list therefore belongs to
     * whoever is the current user at that moment.
     */
    public void getBankList(RxSubscriber<List<BankCardInfo>> subscriber){
        userApi.getBankList(UserManager.getInstance().getUserId()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<BankCardInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Arguments are forwarded in the same order: account, pageIndex, type, pageSize. Because type
     * sits between the two paging ints, callers must keep this order or the values silently swap.
     */
    public void getDeductionHistory(String account,int pageIndex,int type,int pageSize,RxSubscriber<MarginBillsInfo> subscriber){
        userApi.getDeductionHistory(account,pageIndex,type,pageSize).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<MarginBillsInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Two appeal submissions share the AppealInfo body but go to different endpoints. This one
     * yields a String, submitAppeal2 yields nothing.
     */
    public void submitAppeal(AppealInfo info,RxSubscriber<String> subscriber){
        userApi.submitAppeal(info).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void submitAppeal2(AppealInfo info,RxSubscriber<Void> subscriber){
        userApi.submitAppeal2(info).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Despite its name, the argument is a long id that is passed straight to appealDetail.
     */
    public void appealDetail(long info,RxSubscriber<BillApplyInfo> subscriber){
        userApi.appealDetail(info).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<BillApplyInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Account and type are passed through unchanged. The deposit details come back as a
     * DepositInfo.
     */
    public void getDepositInfo(String account,int type,RxSubscriber<DepositInfo> subscriber){
        userApi.getDepositInfo(account,type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<DepositInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Withdrawal with an explicitly supplied account, sent as "account", "bankid" and "money" to
     * the common service. withdraw further down reads the account from UserManager instead and
     * adds user and team ids.
     */
    public void submitWithdraw(String account, long bankId,int money ,RxSubscriber<String> subscriber){
        RequestParam params = new RequestParam()
                .addParam("account", account)
                .addParam("bankid", bankId)
                .addParam("money", money);
        httpApi.submitWithdraw(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments and yields a list of strings.
     */
    public void getCheckabilityList(RxSubscriber<List<String>> subscriber){
        httpApi.getCheckabilityList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<String>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments and yields a single Long from the server.
     */
    public void createNewId(RxSubscriber<Long> subscriber){
        httpApi.createNewId().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Long>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uploads a picked picture as a multipart part, shrinking it first when it is over 1,000,000
     * bytes. Every error, including from the upload itself, reaches the subscriber only if it
     * happens after the stream starts. A failure while choosing or reading the path throws to the
     * caller instead.
     */
    public void uploadImage(int attachType,Long modId, LocalMedia media, RxSubscriber<String> subscriber) {
        // Path priority: the compressed path first. If that is empty, use getAndroidQToPath() when
        // it is non-empty, otherwise getPath().
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            if (TextUtils.isEmpty(media.getAndroidQToPath())) {
                path = media.getPath();
            } else {
                path = media.getAndroidQToPath();
            }
        }
        // A path starting with "content" is a content URI that java.io.File cannot open, so it is
        // replaced by getRealPath(). The null check matters only for this prefix test.
        if (path!=null&&path.startsWith("content")){
            path = media.getRealPath();
        }

        // If every source gave null, new File(null) throws NullPointerException here, on the
        // caller's thread and before any subscriber callback.
        File file = new File(path);
        // File.length() counts bytes and returns 0 for a missing file, so a missing file is never
        // compressed. For example, a 2,400,000-byte photo is passed to ImageUtils.compressImage
        // with 50, and the returned path replaces the original. A 900,000-byte one is sent
        // unchanged.
        if(file.length()>1000000){
            path = ImageUtils.compressImage(path,50);
            file = new File(path);
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse(media.getMimeType()), file);
        // "wishworkfile" is the form-field name used by all three upload methods. The part's
        // filename is taken from the file actually sent, so after compression it is the name at
        // compressImage's returned path.
        MultipartBody.Part file2 = MultipartBody.Part.createFormData("wishworkfile", file.getName(), requestBody);
        mediaApi.uploadImage(attachType,modId,file2).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void uploadFile(int attachType,Long modId, String path, RxSubscriber<String> subscriber) {
        File file = new File(path);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part file2 = MultipartBody.Part.createFormData("wishworkfile", file.getName(), requestBody);
        mediaApi.uploadImage(attachType,modId,file2).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same as the String-path overload, but the caller supplies the File directly.
     */
    public void uploadFile(int attachType,Long modId, File file, RxSubscriber<String> subscriber) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part file2 = MultipartBody.Part.createFormData("wishworkfile", file.getName(), requestBody);
        mediaApi.uploadImage(attachType,modId,file2).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<String>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The UserInfoReq is sent as the body to the common service. The subscriber only learns
     * success or failure.
     */
    public void updateUser(UserInfoReq req, RxSubscriber<Void> subscriber) {
        httpApi.updateUser(req).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The new account is sent under "newaccount" and the code under "proof", the same key
     * changePassword uses. The result is typed only as Object.
     */
    public void accountChange(String account,String code, RxSubscriber<Object> subscriber) {
        RequestParam params = new RequestParam().addParam("newaccount", account)
        .addParam("proof", code);
        userApi.accountChange(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Object>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * RequestUtil.bindUntilEventOnDestroy(provider) ties the chain to the given
     * LifecycleProvider's lifecycle. It is composed before handleDataResult. Methods without a
     * provider have nothing in their chain that ends it when a screen goes away.
     */
    public void getWheelList(LifecycleProvider provider, long tenantId, RxSubscriber<List<WheelBannerInfo>> subscriber){
        httpApi.getWheelList(tenantId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<List<WheelBannerInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The manufacturer string is the only input to the upgrade check. The call is lifecycle-bound
     * like getWheelList.
     */
    public void getVersionUpgrade(LifecycleProvider provider, String manufacturer, RxSubscriber<VersionUpgradeInfo> subscriber) {
        httpApi.getVersionUpgrade(manufacturer).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<VersionUpgradeInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the search-keyword list for the given user from the user service. It is bound to the
     * provider's lifecycle.
     */
    public void searchMaterialKeyList(LifecycleProvider provider,long userId, RxSubscriber<List<UserSearchInfo>> subscriber){
        userApi.searchMaterialKeyList(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<List<UserSearchInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Clears the same keyword list that searchMaterialKeyList reads, for the given user id.
     */
    public void clearSearchMaterialKey(LifecycleProvider provider,long userId, RxSubscriber<Void> subscriber){
        userApi.clearSearchMaterialKey(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The Java name differs from the interface method it calls, getSizeTemplateList. A single
     * SizeTemplateInfo comes back.
     */
    public void getSizeTemplate(RxSubscriber<SizeTemplateInfo> subscriber){
        userApi.getSizeTemplateList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<SizeTemplateInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the teams tied to the given user id.
     */
    public void getTeamMylist(long userId, RxSubscriber<List<TeamListInfo>> subscriber) {
        httpApi.getTeamMylist(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<TeamListInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Joins a team request with "teamid" and "userid" plus a fixed literal under "source". The
     * source is the same on every call, so changing it affects all team applications from this
     * app.
     */
    public void teamApply(long teamId, long userId, RxSubscriber<TeamListInfo> subscriber) {
        RequestParam params = new RequestParam()
                .addParam("teamid",teamId)
                .addParam("userid",userId)
                .addParam("source","微衣客");
        httpApi.teamApply(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<TeamListInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Cancels by application id, not team id. The server answers with a TeamListInfo.
     */
    public void teamApplyCancel(long applyId, RxSubscriber<TeamListInfo> subscriber) {
        httpApi.teamApplyCancel(applyId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<TeamListInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up by team id alone and yields an IsAddTeamInfo.
     */
    public void applyLats(long teamId, RxSubscriber<IsAddTeamInfo> subscriber) {
        httpApi.applyLats(teamId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<IsAddTeamInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds the parameters with separate addParam calls rather than chaining. The effect is the
     * same two keys as applyClose; only the endpoint differs.
     */
    public void applyOpen(long teamId, long userId, RxSubscriber<Void> subscriber) {
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("teamid",teamId);
        requestParam.addParam("userid",userId);
        httpApi.applyOpen(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Mirror of applyOpen with identical "teamid" and "userid" keys, sent to applyClose.
     */
    public void applyClose(long teamId, long userId, RxSubscriber<Void> subscriber) {
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("teamid",teamId);
        requestParam.addParam("userid",userId);
        httpApi.applyClose(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Payment creation is lifecycle-bound. If the screen's lifecycle ends the stream first, the
     * subscriber may never see the PayCreateRsp even though the request may already have reached
     * the server.
     */
    public void createPay(LifecycleProvider provider, PayCreateReq req, RxSubscriber<PayCreateRsp> subscriber) {
        httpApi.createPay(req).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<PayCreateRsp>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Checks a payment by its trade number, calling the interface method payCheck. It yields a
     * list of Long values.
     */
    public void checkPay(LifecycleProvider provider, String tradeNo, RxSubscriber<List<Long>> subscriber) {
        httpApi.payCheck(tradeNo).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<List<Long>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Order creation is lifecycle-bound like createPay and also yields a list of Long values.
     */
    public void createOrder(LifecycleProvider provider, OrderCreateReq req, RxSubscriber<List<Long>> subscriber) {
        httpApi.createOrder(req).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<List<Long>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deletes an attachment by id through the attach-service client, the same one the uploads use.
     */
    public void deleteAttachById(long id,RxSubscriber<Void> subscriber){
        mediaApi.deleteAttachById(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The body type is a nested class of MyTeamActivity, so changing that class changes what this
     * request sends.
     */
    public void teamSearch(MyTeamActivity.TeamSearch req,RxSubscriber<TeamInfo> subscriber){
        httpApi.teamSearch(req).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<TeamInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Lifecycle-bound lookup by user id that yields a BindExistInfo.
     */
    public void getBindExist(LifecycleProvider provider, long userId, RxSubscriber<BindExistInfo> subscriber){
        httpApi.getBindExist(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<BindExistInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same shape as getMinidesignerAddress. Only the endpoint differs, and both yield an
     * AdressInfo.
     */
    public void getProofworkerAddress(long userId, RxSubscriber<AdressInfo> subscriber) {
        httpApi.getProofworkerAddress(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<AdressInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Counterpart of getProofworkerAddress for the other endpoint, with the same user-id argument
     * and result type.
     */
    public void getMinidesignerAddress(long userId, RxSubscriber<AdressInfo> subscriber) {
        httpApi.getMinidesignerAddress(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<AdressInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends five keys: "agreeid", "chooseuserid", "chooseusername", "sendtype" and "teamid". The
     * server returns a Long.
     */
    public void sendMaterial(long agreeId,long chooseUserId,String chooseUserName,String sendType,long teamId, RxSubscriber<Long> subscriber) {

        RequestParam params = new RequestParam()
                .addParam("agreeid",agreeId)
                .addParam("chooseuserid",chooseUserId)
                .addParam("chooseusername",chooseUserName)
                .addParam("sendtype",sendType)
                .addParam("teamid",teamId);
        httpApi.sendMaterial(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Long>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The ExpressInfo object, a nested type of ImmediateDeliveryActivity, is sent whole as the
     * body.
     */
    public void finishsend(ImmediateDeliveryActivity.ExpressInfo info, RxSubscriber<Void> subscriber) {
        httpApi.finishsend(info).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the same keys as sendMaterial except that the first id goes as "applyid" instead of
     * "agreeid". No payload is returned.
     */
    public void replenishMaterial(long applyId,long chooseUserId,String chooseUserName,String sendType,long teamId, RxSubscriber<Void> subscriber) {
        RequestParam params = new RequestParam()
                .addParam("applyid",applyId)
                .addParam("chooseuserid",chooseUserId)
                .addParam("chooseusername",chooseUserName)
                .addParam("sendtype",sendType)
                .addParam("teamid",teamId);
        httpApi.replenishMaterial(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The type argument is sent under "roletype" together with "teamid". The result is a list of
     * RoleUserListInfo.
     */
    public void roleList(long teamId,String type, RxSubscriber<List<RoleUserListInfo>> subscriber) {
        RequestParam params = new RequestParam()
                .addParam("teamid",teamId)
                .addParam("roletype",type);

        httpApi.roleList(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<List<RoleUserListInfo>>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends only the application id and yields no payload.
     */
    public void noSend(long applyId, RxSubscriber<Void> subscriber) {
        httpApi.noSend(applyId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Chooses the finance view from the current team id in UserManager. The user id is added in
     * both cases.
     */
    public void financeData(RxSubscriber<FinanceInfo> subscriber) {
        RequestParam params = new RequestParam();
        // A team id of 0 selects "view"="my" with no "teamid". Any other value, for example 42,
        // sends "view"="team" and "teamid"=42. Both are followed by "userid".
        if (UserManager.getInstance().getTeamId() == 0){
            params.addParam("view","my");
        }else {
            params.addParam("view","team");
            params.addParam("teamid",UserManager.getInstance().getTeamId());
        }
        params.addParam("userid",UserManager.getInstance().getUserId());

        httpApi.financeData(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<FinanceInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds the withdrawal from UserManager's current user rather than from arguments.
     * UserManager must already hold user info, because getUserInfo() is dereferenced directly and
     * a null would throw before any request is sent.
     */
    public void withdraw(int money, long bankId, RxSubscriber<Void> subscriber) {

        RequestParam requestParam = new RequestParam();
        // "teamid" is added only for a non-zero team id, so a user without a team sends no
        // "teamid" at all.
        if (UserManager.getInstance().getTeamId() != 0)
            requestParam.addParam("teamid",UserManager.getInstance().getTeamId());
        requestParam.addParam("userid",UserManager.getInstance().getUserId());
        requestParam.addParam("account",UserManager.getInstance().getUserInfo().getAccount());
        requestParam.addParam("bankid",bankId);
        requestParam.addParam("money",money);

        httpApi.withdraw(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deletes a bank card by id on the user service and yields no payload.
     */
    public void deleteBankCard(long id,RxSubscriber<Void> subscriber){

        userApi.deleteBankCard(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends every card field as its own key plus "userid" from UserManager. As in withdraw,
     * "teamid" is included only when the current team id is non-zero.
     */
    public void bindBankCard(String bankCode, String bankName, String bankNum, int bankType, String idName, String idNo, String openingBank, String phone, RxSubscriber<Void> subscriber) {

        RequestParam requestParam = new RequestParam();
        if (UserManager.getInstance().getTeamId() != 0)
            requestParam.addParam("teamid",UserManager.getInstance().getTeamId());
        requestParam.addParam("userid",UserManager.getInstance().getUserId());
        requestParam.addParam("bankcode",bankCode);
        requestParam.addParam("bankname",bankName);
        requestParam.addParam("banknum",bankNum);
        requestParam.addParam("banktype",bankType);
        requestParam.addParam("idname",idName);
        requestParam.addParam("idno",idNo);
        requestParam.addParam("openingbank",openingBank);
        requestParam.addParam("phone",phone);

        userApi.bindBankCard(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike withdraw and bindBankCard, "teamid" is always sent here, including a value of 0.
     * "status" is fixed at 0 on every call.
     */
    public void getCasjout(int pageindex, int pagesize, RxSubscriber<WithdrawalRecordInfo> subscriber) {

        RequestParam requestParam = new RequestParam();
        requestParam.addParam("teamid",UserManager.getInstance().getTeamId());
        requestParam.addParam("userid",UserManager.getInstance().getUserId());
        requestParam.addParam("status",0);
        requestParam.addParam("pageindex",pageindex);
        requestParam.addParam("pagesize",pagesize);

        httpApi.getCasjout(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<WithdrawalRecordInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Pages through the list with "pageindex" and "pagesize". "teamid" is always included, even
     * when it is 0.
     */
    public void getPunishList(int pageindex, int pagesize,  RxSubscriber<PunishInfo> subscriber) {

        RequestParam requestParam = new RequestParam();
        requestParam.addParam("teamid",UserManager.getInstance().getTeamId());
        requestParam.addParam("userid",UserManager.getInstance().getUserId());
        requestParam.addParam("pageindex",pageindex);
        requestParam.addParam("pagesize",pagesize);

        httpApi.getPunishList(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<PunishInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends "settletype" and paging together with the current team and user ids from UserManager.
     */
    public void settleDrtail( String settletype,int odtype, int pageindex, int pagesize,  RxSubscriber<SettleInfo> subscriber) {

        RequestParam requestParam = new RequestParam();
        requestParam.addParam("teamid",UserManager.getInstance().getTeamId());
        requestParam.addParam("userid",UserManager.getInstance().getUserId());
        requestParam.addParam("settletype",settletype);
        // -1 means "no order type": the key is omitted entirely. For example, odtype -1 sends no
        // "ordertype", while odtype 2 sends "ordertype"=2.
        if (odtype != -1)
        requestParam.addParam("ordertype",odtype);
        requestParam.addParam("pageindex",pageindex);
        requestParam.addParam("pagesize",pagesize);
        httpApi.settleDrtail(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<SettleInfo>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends only the current user's id from UserManager. No account or team value is added.
     */
    public void cancelUser(RxSubscriber<Void> subscriber) {
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("userid",UserManager.getInstance().getUserId());

        httpApi.cancelUser(requestParam).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(HttpApiManager.<Void>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The ReportReq is sent whole, lifecycle-bound, and the server returns a Long.
     */
    public void addReport(LifecycleProvider provider, ReportReq req, RxSubscriber<Long> subscriber) {
        httpApi.addReport(req).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RequestUtil.bindUntilEventOnDestroy(provider))
                .compose(HttpApiManager.<Long>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
