/*
 * Sends real HTTP through the app's Retrofit client to a local MockWebServer. Each test enqueues
 * one response and calls a UserApi method through call, which applies handleDataResult and waits
 * for onSucc or onErr. The tests then check the decoded data, the error's code and message, the
 * recorded path and headers, or the logout event. The test object registers on the default
 * EventBus in setUp and unregisters in tearDown, so onAppEvent records any AppEvent posted during
 * a test.
 */
package com.belvitro.wyk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvitro.wyk.event.AppEvent;
import com.belvitro.wyk.model.account.BankCardInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server envelope through the app's Retrofit stack: interceptors, handleDataResult, RxSubscriber. */
@RunWith(RobolectricTestRunner.class)
public class HttpEnvelopeTest {

    private MockWebServer server;
    private UserApi api;
    /**
     * Stays null unless an AppEvent arrives. JUnit makes a new instance for each test, so a value
     * never carries over.
     */
    private AppEvent logout;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Retrofit needs a base URL ending in a slash. The API's relative paths are appended under
        // it, as the first test's recorded path shows.
        api = HttpApiManager.getInstance().create(server.url("/gateway/belvitro-user/api/v1/").toString(), UserApi.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        logout = event;
    }

    /**
     * Filled by the subscriber callbacks. done marks that one of them ran, so a call that ends
     * with null data and no error still counts as finished.
     */
    private static class Result<T> {
        T data;
        AppException error;
        boolean done;
    }

    /** The same chain every helper builds. */
    private <T> Result<T> call(Flowable<HttpMessage<T>> flowable) throws Exception {
        final Result<T> result = new Result<>();
        // The request is subscribed on the io scheduler and its callbacks come on the main thread,
        // so the result fields are written there while the wait below runs.
        flowable.subscribeOn(Schedulers.io())
                .compose(HttpApiManager.<T>handleDataResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<T>() {
                    @Override
                    public void onSucc(T t) {
                        result.data = t;
                        result.done = true;
                    }

                    @Override
                    public void onErr(AppException e) {
                        result.error = e;
                        result.done = true;
                    }
                });
        Waits.until(() -> result.done);
        return result;
    }

    private void answer(String body) {
        server.enqueue(new MockResponse().setBody(body).setHeader("Content-Type", "application/json"));
    }

    @Test
    public void successHandsDataOnWithLargeIdsIntact() throws Exception {
        // Signs in with token abc123. The token header checked below is that value behind a fixed
        // prefix.
        AppHarness.signIn(new UserInfo(), "abc123");
        // The id is larger than a double can hold exactly (above 2^53), so getting it back
        // unchanged shows it is parsed into a long with no floating-point step.
        answer("{\"code\":\"0000\",\"msg\":\"\",\"data\":[{\"id\":1234567890123456789,\"bankname\":\"工商银行\",\"banknum\":\"6222000011112222\",\"banktype\":1}]}");

        Result<List<BankCardInfo>> result = call(api.getBankList(42));

        assertNull(result.error);
        assertEquals(1234567890123456789L, result.data.get(0).getId());
        assertEquals("工商银行", result.data.get(0).getBankname());
        RecordedRequest request = server.takeRequest();
        assertEquals("/gateway/belvitro-user/api/v1/bank/list/42", request.getPath());
        // the session headers of the signed-in user
        assertEquals("belvitro-abc123", request.getHeader("token"));
        assertEquals("miniandroid", request.getHeader("clienttype"));
        assertEquals("zh-cn", request.getHeader("sdklanguage"));
    }

    @Test
    public void successWithoutDataStillReachesVoidCall() throws Exception {
        // A success code with null data still reaches onSucc, which the Void call has no value to
        // pass.
        answer("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":null}");

        Result<Void> result = call(api.sendCode(new RequestParam().addParam("mobile", "13800000000")));

        assertNull(result.error);
        assertTrue(result.done);
    }

    @Test
    public void otherCodeReachesErrorWithCodeAndMessage() throws Exception {
        // The data is present but dropped. The non-success code becomes an AppException that
        // carries the server's code and msg.
        answer("{\"code\":\"F001\",\"msg\":\"验证码错误\",\"data\":{\"x\":1}}");

        Result<String> result = call(api.checkCode(new RequestParam().addParam("mobile", "13800000000")));

        assertEquals("F001", result.error.getCode());
        assertEquals("验证码错误", result.error.getMessage());
        // An ordinary error code must not post a logout event.
        assertNull(logout);
    }

    @Test
    public void forcedLogoutCodePostsLogoutEvent() throws Exception {
        // This code both fails the call and posts an AppEvent whose action is LOGOUT.
        answer("{\"code\":\"00FE\",\"msg\":\"请重新登录\",\"data\":null}");

        Result<List<BankCardInfo>> result = call(api.getBankList(42));

        assertEquals("00FE", result.error.getCode());
        assertNotNull(logout);
        assertEquals(AppEvent.LOGOUT, logout.getAction());
    }

    @Test
    public void httpStatusBecomesTheCode() throws Exception {
        // A 502 status with a non-JSON body: the status number becomes the code, and the message
        // puts fixed text before it.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("bad gateway"));

        Result<List<BankCardInfo>> result = call(api.getBankList(42));

        assertEquals("502", result.error.getCode());
        assertEquals("服务器异常502", result.error.getMessage());
    }
}
