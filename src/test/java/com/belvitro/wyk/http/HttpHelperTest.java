package com.belvitro.wyk.http;

import static org.junit.Assert.assertEquals;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A helper call through the gateway stand-in: what was put in comes back, with the client's headers. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void initUserReturnsTheStoredUserAndSendsTheSessionHeaders() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson("GET user/info/*", "{\"userid\":9007199254740993,\"nickname\":\"小林\",\"applyrole\":11}");
        AppHarness.signIn(new UserInfo(), "abc123");

        AtomicReference<UserInfo> got = new AtomicReference<>();
        HttpHelper.getInstance().initUser(9007199254740993L, new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo userInfo) {
                got.set(userInfo);
            }

            @Override
            public void onErr(AppException e) {
                throw new AssertionError(e.getCode());
            }
        });
        Waits.until(() -> got.get() != null);

        assertEquals("小林", got.get().getNickname());
        assertEquals(9007199254740993L, got.get().getUserId());
        RecordedRequest request = gateway.last("GET user/info/*");
        assertEquals("/gateway/belvitro-biz/api/v1/user/info/9007199254740993", request.getPath());
        assertEquals("belvitro-abc123", request.getHeader("token"));
        assertEquals("miniandroid", request.getHeader("clienttype"));
        assertEquals("zh-cn", request.getHeader("sdklanguage"));
    }
}
