/*
 * Drives the designer binding screen with set gateway answers. It loads the application list and
 * the bound designer list, then checks the title count and each row's state. It agrees to a
 * pending application and releases a manually bound designer through the confirm dialog. Before
 * each tap the test replaces the gateway's answer, so the reload that follows the action sees the
 * new state. Each step waits until the lists or the recorded requests show the result before it
 * asserts.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.find;
import static com.belvitro.wyk.sampler.SamplerSession.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Binding mini designers: agreeing to their applications and releasing the manually bound ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DesignerBindListActivityTest {

    @Test
    public void agreesToAnApplicationAndReleasesAManualBinding() throws Exception {
        // Role 12 signs in a sampler; its USER_ID ends the bound-list path asserted below.
        GatewayStandIn gateway = SamplerSession.signIn(12);
        // Two applications, and only the first is still APPLY; count 1 is what the title shows in
        // brackets.
        gateway.putJson("GET user/bind/applylist/*", "{\"count\":1,\"list\":[{\"id\":21,\"minidesignername\":\"小周\",\"remark\":\"想合作\",\"status\":\"APPLY\"},"
                + "{\"id\":22,\"minidesignername\":\"小吴\",\"status\":\"BINDED\"}]}");
        // One MANUAL and one TEAM binding, so only the first row should offer release.
        gateway.putJson("GET user/bind/minidesignerlist/*/*", "{\"list\":[{\"id\":31,\"minidesignername\":\"小林\",\"bindtype\":\"MANUAL\"},"
                + "{\"id\":32,\"minidesignername\":\"小陈\",\"bindtype\":\"TEAM\"}]}");
        DesignerBindListActivity binding = Robolectric.buildActivity(DesignerBindListActivity.class).setup().get();
        RecyclerView applications = binding.findViewById(R.id.bind_applyListView);
        RecyclerView bound = binding.findViewById(R.id.bind_designerListView);
        // Both adapters must hold both rows; the idle after it lets the lists lay out before rows
        // are read.
        Waits.until(() -> applications.getAdapter().getItemCount() == 2 && bound.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("新的申请（1）", ((TextView) binding.findViewById(R.id.bind_applyTitleTv)).getText().toString());
        assertEquals("/gateway/belvitro-biz/api/v1/user/bind/minidesignerlist/ALL/" + SamplerSession.USER_ID,
                gateway.last("GET user/bind/minidesignerlist/*/*").getPath());
        assertNotNull(find(applications, "小周"));
        // Row 1 has status BINDED, which the row shows as 已同意.
        assertEquals("已同意", ((TextView) row(applications, 1).findViewById(R.id.status_tv)).getText().toString());

        // agreed, the application shows as such once the lists reload
        gateway.putJson("GET user/bind/applylist/*", "{\"count\":0,\"list\":[{\"id\":21,\"minidesignername\":\"小周\",\"status\":\"BINDED\"},"
                + "{\"id\":22,\"minidesignername\":\"小吴\",\"status\":\"BINDED\"}]}");
        // Tapping the status of the APPLY row agrees to it, and the reload then reads the answer
        // set just above.
        row(applications, 0).findViewById(R.id.status_tv).performClick();
        Waits.until(() -> "已同意".equals(((TextView) row(applications, 0).findViewById(R.id.status_tv)).getText().toString()));
        // The agree request names the application by its id 21, sent as bindid.
        assertEquals(21, JsonParser.parseString(gateway.last("POST user/bind/agree").getBody().readUtf8()).getAsJsonObject().get("bindid").getAsLong());
        // With count 0 the title loses its bracketed number.
        assertEquals("新的申请", ((TextView) binding.findViewById(R.id.bind_applyTitleTv)).getText().toString());

        // The TEAM row hides its release button but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, row(bound, 1).findViewById(R.id.unbind_tv).getVisibility());
        row(bound, 0).findViewById(R.id.unbind_tv).performClick();
        // Release asks for confirmation first, and the DELETE is sent only after the dialog's
        // confirm button.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmBtn).performClick();
        Waits.until(() -> gateway.last("DELETE user/bind/release/*") != null);
        // The released binding's id 31 ends the path.
        assertEquals("/gateway/belvitro-biz/api/v1/user/bind/release/31", gateway.last("DELETE user/bind/release/*").getPath());
    }
}
