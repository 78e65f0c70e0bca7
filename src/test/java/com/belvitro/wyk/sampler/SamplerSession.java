package com.belvitro.wyk.sampler;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.utils.ObjUtils;

/** A signed-in user of the sampler area, known to the gateway stand-in (screens refresh the user from it). */
public final class SamplerSession {

    public static final long USER_ID = 712;

    private SamplerSession() {
    }

    /** The gateway, emptied, with a user of this role (12 sampler, 11 mini designer) signed in. */
    public static GatewayStandIn signIn(int role) throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        String user = "{\"userid\":" + USER_ID + ",\"nickname\":\"林师傅\",\"applyrole\":" + role + ",\"teamid\":0}";
        gateway.putJson("GET user/info/*", user);
        AppHarness.signIn(ObjUtils.json2Obj(user, UserInfo.class), "t" + role);
        return gateway;
    }
}
