/*
 * Picks the first real screen, starts it and finishes itself so Back does not return here. On
 * first open it goes to the authority page. Logged-in users also get the IM observer and IM init
 * before routing by role id, and everyone else lands on the buyer home.
 */
package com.belvitro.wyk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.im.manager.HuhuIMMsgObserver;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;

/**
 * 启动页：首次打开进入授权页；之后已登录的用户登录IM并进入其角色的首页，否则进入买手首页
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> clazz = BuyerMainActivity.class;
        if (CacheSPManager.getInstance().isFirstOpen()) {
            clazz = AuthorityActivity.class;
        } else if (UserManager.getInstance().isLogin()) {
            // 与登录时一样：设置IM消息监听并登录IM，未读数和新消息不必等到打开消息页
            HuhuimSDK.me().setMsgObserver(HuhuIMMsgObserver.me());
            // Both callbacks are empty, so a failed IM login neither stops nor delays navigation.
            HuhuimSDK.me().init(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), HttpUtils.imUrl, new HttpApiCallback<Object>() {
                @Override
                public void succ(Object rsp) {
                }

                @Override
                public void error(String errCode, String errMsg) {
                }
            });
            int role = UserManager.getInstance().getRoleId();
            // Role 12 selects the sampler home and role 6 the merchandiser home. Any other role
            // keeps the buyer default.
            if (role == 12) {
                clazz = SamplerMainActivity.class;
            } else if (role == 6) {
                clazz = MerchandiserMainActivity.class;
            }
        }
        startActivity(new Intent(this, clazz));
        finish();
    }
}
