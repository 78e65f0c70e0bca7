/*
 * Signs in a buyer whose home list holds one style row, and uses that row's "more" menu. Contact
 * opens a chat carrying the row's card. Upload first asks whether the user has a bound sampler.
 * When not bound, a prompt offers two ways on: binding a sampler with the left button, or
 * uploading anyway with the right. When bound, the upload opens directly. The bind answer is
 * swapped mid-test to cover both cases.
 */
package com.belvitro.wyk.buyer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.BuyerFixtures;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.buyer.activity.SamplerBindListActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a home row's more menu for a signed-in mini designer. */
@RunWith(RobolectricTestRunner.class)
public class BuyerMoreDialogTest {

    /**
     * The * lets one canned answer match the bind check for any user id in the path.
     */
    private static final String BIND_EXIST = "GET user/bind/exist/*";

    private BuyerMainActivity mHome;

    /** Taps the first row's "more" icon and then the menu item. */
    private void menu(int item) throws Exception {
        RecyclerView list = mHome.findViewById(R.id.recycler_view);
        // Only the first row is used, since the list answer holds a single style.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        Waits.until(() -> true);
    }

    private Intent next() {
        return shadowOf(mHome).getNextStartedActivity();
    }

    @Test
    public void contactOpensTheChatWithTheCardAndUploadChecksTheBoundSampler() throws Exception {
        GatewayStandIn gateway = AppHarness.gateway();
        // The row's userid 501 becomes the chat partner's id, and its title is expected inside the
        // chat's card data.
        gateway.putJson("POST buyerstyle/index/wyk_list", "{\"count\":1,\"list\":[{\"id\":3101,\"userid\":501,"
                + "\"title\":\"法式碎花连衣裙\",\"nickname\":\"林设计\",\"applyrole\":11}]}");
        gateway.putJson(BIND_EXIST, "{\"bindexist\":0}");
        BuyerFixtures.signInBuyer(0);
        mHome = Robolectric.buildActivity(BuyerMainActivity.class).setup().get();
        RecyclerView list = mHome.findViewById(R.id.recycler_view);
        // The menu cannot be reached until the list has bound its one row.
        Waits.until(() -> list.getAdapter().getItemCount() == 1);

        menu(R.id.contact_tv);
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("501", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals(133, chat.getIntExtra("external_type", 0));
        assertTrue(chat.getStringExtra("external_data").contains("法式碎花连衣裙"));

        // not bound: the prompt; its left button leads to binding a sampler
        menu(R.id.upload_tv);
        // The bind check is made for the signed-in user, 711, whatever the row's own user is.
        assertEquals("/gateway/belvitro-biz/api/v1/user/bind/exist/711", gateway.last(BIND_EXIST).getPath());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("你还没有协作样衣师", ((TextView) prompt.findViewById(R.id.message_tv)).getText().toString());
        assertNull(next());
        prompt.findViewById(R.id.left_tv).performClick();
        assertEquals(SamplerBindListActivity.class.getName(), next().getComponent().getClassName());

        // ... its right button goes on to the upload
        menu(R.id.upload_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        Intent upload = next();
        assertEquals(ProgrammeUploadActivity2.class.getName(), upload.getComponent().getClassName());
        // The upload screen receives the whole row as JSON, which includes the style id 3101.
        assertTrue(upload.getStringExtra("materialBuyerInfo").contains("\"id\":3101"));

        // bound: straight to the upload
        gateway.putJson(BIND_EXIST, "{\"bindexist\":1}");
        menu(R.id.upload_tv);
        assertEquals(ProgrammeUploadActivity2.class.getName(), next().getComponent().getClassName());
    }
}
