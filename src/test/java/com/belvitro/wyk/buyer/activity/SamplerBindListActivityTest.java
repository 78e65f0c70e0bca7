/*
 * Drives the sampler binding list under Robolectric, entered from the mine tab of the buyer main
 * screen. The screen loads one list per tab type from a single endpoint, keyed by type and the
 * buyer's id 711. The ALL and TEAM lists load at start, and the OTHER list loads when its tab is
 * first selected. The first test checks the rows, the two unbind prompts and the help. The second
 * starts from empty lists, finds a sampler by account, applies through the bind screen, and checks
 * that a sampler in another city cannot be applied to.
 */
package com.belvitro.wyk.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.buyer.fragment.SamplerBindListFragment;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: binding samplers, from the mine page: the lists, unbinding, finding and applying, the help. */
@RunWith(RobolectricTestRunner.class)
public class SamplerBindListActivityTest {

    /**
     * The two wildcards stand for the list type and the user id, so this one stub answers all
     * three lists.
     */
    private static final String LISTS = "GET user/bind/proofworkerlist/*/*";
    /**
     * Row 61 is bound through the team, 62 is a pending manual application, and 63 is bound
     * manually with no account or city, which makes 61 and 63 the two bound samplers.
     */
    private static final String ROWS = "{\"count\":3,\"list\":["
            + "{\"id\":61,\"proofworkerid\":830,\"proofworkername\":\"王师傅\",\"proofworkeraccount\":\"138****0001\","
            + "\"status\":\"BINDED\",\"statusshow\":\"已绑定\",\"bindtype\":\"TEAM\",\"samecity\":1,\"city\":\"杭州市\"},"
            + "{\"id\":62,\"proofworkerid\":831,\"proofworkername\":\"李师傅\",\"proofworkeraccount\":\"139****0002\","
            + "\"status\":\"APPLY\",\"statusshow\":\"待审核\",\"bindtype\":\"MANUAL\",\"samecity\":0,\"city\":\"宁波市\"},"
            + "{\"id\":63,\"proofworkerid\":832,\"proofworkername\":\"赵师傅\",\"status\":\"BINDED\",\"bindtype\":\"MANUAL\"}]}";

    private static String text(View view, int id) {
        TextView tv = view.findViewById(id);
        // Returns null for a hidden label, so assertNull checks that a field is not shown.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    private static SamplerBindListFragment page(SamplerBindListActivity screen, int type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their type argument; 0 is the all page.
            if (fragment instanceof SamplerBindListFragment && fragment.getArguments().getInt("type") == type) {
                return (SamplerBindListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static SamplerBindListActivity openFromMinePage(BuyerMainActivity home) throws Exception {
        TabLayout mainTabs = home.findViewById(R.id.main_tab);
        ((View) mainTabs.getTabAt(4).getCustomView().getParent()).performClick();
        Waits.until(() -> true);
        home.findViewById(R.id.bind_sampler_ll).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SamplerBindListActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SamplerBindListActivity.class, open).setup().get();
    }

    @Test
    public void listsBoundSamplersPerTabUnbindsAfterThePromptAndShowsTheHelp() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson(LISTS, ROWS);
        BuyerFixtures.signInBuyer(0);
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        SamplerBindListActivity screen = openFromMinePage(home);
        // Only two list requests happen at start, ALL and TEAM; OTHER follows the tap on tab 2.
        Waits.until(() -> gateway.requests(LISTS).size() == 2);

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("同团队", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.name_tv)).getText().toString());
        // The tab bar shows because the lists are not empty; the next test, with empty lists,
        // finds it gone.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(gateway.requests(LISTS).stream().anyMatch(r -> r.getPath().endsWith("/user/bind/proofworkerlist/ALL/711")));
        assertTrue(gateway.requests(LISTS).stream().anyMatch(r -> r.getPath().endsWith("/user/bind/proofworkerlist/TEAM/711")));
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        Waits.until(() -> gateway.last("GET user/bind/proofworkerlist/OTHER/711") != null);

        SamplerBindListFragment all = page(screen, 0);
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        View bound = list.getLayoutManager().findViewByPosition(0);
        View applied = list.getLayoutManager().findViewByPosition(1);
        assertEquals("王师傅", text(bound, R.id.name_tv));
        assertEquals("138****0001", text(bound, R.id.mobile_tv));
        // bindtype TEAM gives the team label and MANUAL the manual one; the status shows only on
        // the row that is not bound, and unbind only on the bound one.
        assertEquals("团队自动绑定", text(bound, R.id.bind_source_tv));
        assertEquals("杭州市", text(bound, R.id.city_tv));
        assertNull(text(bound, R.id.status_tv));
        assertEquals("待审核", text(applied, R.id.status_tv));
        assertEquals("手动绑定", text(applied, R.id.bind_source_tv));
        assertNull(text(applied, R.id.unbind_tv));
        assertEquals(View.GONE, all.getView().findViewById(R.id.tip_ll).getVisibility());

        // one of two bound samplers: the plain prompt; confirming unbinds it
        bound.findViewById(R.id.unbind_tv).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您正在解除与该样衣师的绑定，确定解除吗？", text(prompt.getWindow().getDecorView(), R.id.message_tv));
        // right_tv confirms; the DELETE uses the row id 61, not the sampler's proofworkerid 830,
        // and the row leaves the list, taking it from 3 rows to 2.
        prompt.findViewById(R.id.right_tv).performClick();
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("/gateway/belvitro-biz/api/v1/user/bind/release/61", gateway.last("DELETE user/bind/release/*").getPath());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // the other one is now the last: the prompt says so
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.unbind_tv).performClick();
        assertEquals("这是您绑定的最后一位样衣师，解除后将无法提交方案，确定解除吗？",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_tv));

        // The right icon of the screen opens the help dialog.
        screen.findViewById(R.id.right_iv).performClick();
        assertEquals("你上传的方案需经绑定的样衣师审核后才能上架",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_tv));
    }

    @Test
    public void findsASamplerByAccountAndAppliesToBindInTheSameCityOnly() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        gateway.putJson(LISTS, "{\"count\":0,\"list\":[]}");
        gateway.putJson("POST user/proofworker/search", "{\"id\":830,\"userid\":830,\"nickname\":\"王师傅\","
                + "\"account\":\"13800000001\",\"city\":\"杭州市\",\"applyrole\":12}");
        BuyerFixtures.signInBuyer(0);
        BuyerMainActivity home = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        SamplerBindListActivity screen = openFromMinePage(home);
        Waits.until(() -> gateway.requests(LISTS).size() == 2);
        // nothing bound yet: the tip, and no tabs
        assertEquals(View.VISIBLE, page(screen, 0).getView().findViewById(R.id.tip_ll).getVisibility());
        // With nothing bound, the tip shows and the tab bar is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());

        // onBind is the search action, called directly; with an empty field it stops at a toast.
        screen.onBind(null);
        assertEquals("请输入手机号或用户ID", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.search_et)).setText(" 13800000001 ");
        // The search key is sent trimmed: the spaces around the typed number are missing from the
        // body.
        screen.onBind(null);
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("{\"key\":\"13800000001\"}", gateway.last("POST user/proofworker/search").getBody().readUtf8());
        // The found sampler reaches the bind screen in the intent's userInfo extra.
        Intent found = shadowOf(screen).getNextStartedActivity();

        SamplerBindActivity bind = Robolectric.buildActivity(SamplerBindActivity.class, found).setup().get();
        assertEquals("王师傅", text(bind.getWindow().getDecorView(), R.id.name_tv));
        // The account 13800000001 is masked to its first three and last four digits, giving
        // 138****0001.
        assertEquals("138****0001", text(bind.getWindow().getDecorView(), R.id.mobile_tv));
        assertEquals(View.GONE, bind.findViewById(R.id.not_bind_ll).getVisibility());
        assertTrue(bind.findViewById(R.id.apply_tv).isEnabled());
        // Counts the list requests before applying, so a reload of the lists afterwards shows up
        // as growth.
        int lists = gateway.requests(LISTS).size();
        bind.findViewById(R.id.apply_tv).performClick();
        Waits.until(bind::isFinishing);
        JsonObject apply = JsonParser.parseString(gateway.last("POST user/bind/apply").getBody().readUtf8()).getAsJsonObject();
        assertEquals(711, apply.get("minidesignerid").getAsLong());
        assertEquals(830, apply.get("proofworkerid").getAsLong());
        // The apply body names the buyer 711 as minidesignerid and the sampler 830 as
        // proofworkerid, with an empty remark since nothing was typed.
        assertEquals("", apply.get("remark").getAsString());
        assertEquals("绑定申请已提交", ShadowToast.getTextOfLatestToast());
        Waits.until(() -> gateway.requests(LISTS).size() > lists); // the lists reload

        // a sampler in another city can't be applied to
        found.putExtra("userInfo", found.getStringExtra("userInfo").replace("杭州市", "宁波市"));
        SamplerBindActivity elsewhere = Robolectric.buildActivity(SamplerBindActivity.class, found).setup().get();
        assertEquals(View.VISIBLE, elsewhere.findViewById(R.id.not_bind_ll).getVisibility());
        assertFalse(elsewhere.findViewById(R.id.apply_tv).isEnabled());
    }
}
