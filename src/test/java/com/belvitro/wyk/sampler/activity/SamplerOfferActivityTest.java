/*
 * Tests the offer screen and the my-offer screen for a scheme, with every price kept in fen and
 * shown in yuan. Each test goes through open, which signs in anew, serves a scheme detail, starts
 * the given activity with the SCHEME extra, and waits until the fixed price has been rendered.
 * Technique prices are typed in yuan into list rows. The tests then check the running total, the
 * refusal when a price is missing, the fixed-price breakdown screen, and the fen values in the PUT
 * body. The detail test checks how fen prices from the server are shown, and that cancelling sends
 * the offer record's id.
 */
package com.belvitro.wyk.sampler.activity;

import static com.belvitro.wyk.sampler.SamplerSession.tap;
import static com.belvitro.wyk.sampler.SamplerSession.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.testing.Waits;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offering on a scheme and seeing one's offer: prices are typed and shown in yuan, kept and sent in fen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SamplerOfferActivityTest {

    /**
     * Two ids are in play: id 7 is the offer record and is the one used in the cancel path, while
     * schemeid 61 is used in the detail path, in the agree body and when opening the scheme.
     */
    private static final String SCHEME = "{\"id\":7,\"schemeid\":61,\"userid\":41,\"title\":\"衬衫方案\",\"nickname\":\"小周\",\"schemetype\":\"MINI_DESIGN\"}";
    /**
     * All values are in fen: 500 + 0 + 2000 + 3000 = 5500 fen, which is the "55.00" fixed price
     * per piece that the screens show.
     */
    private static final String PRICE = "\"categoryPrice\":{\"name\":\"衬衫\",\"expressPrice\":500,\"otherPrice\":0,\"proofPrice\":2000,\"samplePrice\":3000}";

    /**
     * This field is replaced on each call to open, so it always refers to the session the current
     * activity talks to.
     */
    private GatewayStandIn gateway;

    /**
     * Returns only after the detail request has been recorded and the fixed price text is no
     * longer empty. Callers can therefore read prices and list rows right away.
     */
    private <T extends Activity> T open(Class<T> type, String detail) throws Exception {
        gateway = SamplerSession.signIn(12);
        gateway.putJson("GET scheme/verify/detail/*/*", detail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("info", SCHEME);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> gateway.last("GET scheme/verify/detail/*/*") != null);
        // Waiting for the fixed price text, not just the request, makes sure the response has been
        // applied to the views.
        Waits.until(() -> !"".equals(text(activity, R.id.fixed_price_tv)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The value is typed as yuan into the row's EditText, the way a user would type it, not as
     * fen.
     */
    private static void price(RecyclerView list, int position, String yuan) throws Exception {
        ((EditText) row(list, position).findViewById(R.id.item_et)).setText(yuan);
    }

    @Test
    public void pricesEachSpecialTechniqueInYuanAndSendsFen() throws Exception {
        // Two techniques give two rows, so the offer can be checked with one price filled and with
        // both filled.
        SamplerOfferActivity offer = open(SamplerOfferActivity.class, "{\"techList\":[{\"title\":\"刺绣\"},{\"title\":\"钉珠\"}]," + PRICE + "}");
        // The path is the scheme id 61 followed by the signed-in user's id.
        assertEquals("/gateway/belvitro-biz/api/v1/scheme/verify/detail/61/" + SamplerSession.USER_ID, gateway.last("GET scheme/verify/detail/*/*").getPath());
        assertEquals("55.00 元/件", text(offer, R.id.fixed_price_tv));
        // With no technique priced yet, the total equals the fixed 55.00.
        assertEquals("¥55.00", text(offer, R.id.offer_totalTv));

        RecyclerView techs = offer.findViewById(R.id.offer_specialListView);
        price(techs, 0, "12.5");
        // 55.00 + 12.5 = 67.50: the total follows the edit at once, with no submit.
        assertEquals("¥67.50", text(offer, R.id.offer_totalTv));
        tap(offer, "确认报价");
        // The second technique is still blank, so confirming is refused with this toast and no
        // confirm dialog appears.
        assertEquals("请填写每项特殊工艺的报价", ShadowToast.getTextOfLatestToast());
        price(techs, 1, "30");
        // 67.50 + 30 = 97.50.
        assertEquals("¥97.50", text(offer, R.id.offer_totalTv));

        tap(offer, "查看明细");
        SamplerOfferFixedDetailActivity fixed = Robolectric.buildActivity(SamplerOfferFixedDetailActivity.class,
                shadowOf(offer).getNextStartedActivity()).setup().get();
        // The breakdown converts each fen field on its own: proof 2000 → 20.00, sample 3000 →
        // 30.00, express 500 → 5.00, total 5500 → 55.00.
        assertEquals("20.00", text(fixed, R.id.proof_price_tv));
        assertEquals("30.00", text(fixed, R.id.sample_price_tv));
        assertEquals("5.00", text(fixed, R.id.sample_express_tv));
        assertEquals("55.00", text(fixed, R.id.sample_total_tv));

        // Once every technique has a price, confirming opens a dialog, and the request goes out
        // only after the dialog is confirmed.
        tap(offer, "确认报价");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmNewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Waits.until(offer::isFinishing);
        JsonObject agree = JsonParser.parseString(gateway.last("PUT scheme/verify/agree").getBody().readUtf8()).getAsJsonObject();
        assertEquals(61, agree.get("schemeid").getAsLong());
        assertEquals("MINI_DESIGN", agree.get("schemetype").getAsString());
        JsonArray items = agree.getAsJsonArray("techReqList");
        assertEquals("刺绣", items.get(0).getAsJsonObject().get("tech").getAsString());
        // 12.5 yuan is sent as 1250 fen and 30 yuan as 3000, in the same order as the rows.
        assertEquals(1250, items.get(0).getAsJsonObject().get("price").getAsInt());
        assertEquals(3000, items.get(1).getAsJsonObject().get("price").getAsInt());
    }

    /**
     * 0.29 has no exact binary form, so 0.29 × 100 in double arithmetic comes out just under 29.
     * This test pins that the sent price is 29, where cutting off the fraction would give 28.
     */
    @Test
    public void aTechniquePriceOfTwentyNineFenIsSentAsTwentyNine() throws Exception {
        SamplerOfferActivity offer = open(SamplerOfferActivity.class, "{\"techList\":[{\"title\":\"刺绣\"}]," + PRICE + "}");
        price(offer.findViewById(R.id.offer_specialListView), 0, "0.29");
        tap(offer, "确认报价");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmNewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Waits.until(offer::isFinishing);
        JsonObject agree = JsonParser.parseString(gateway.last("PUT scheme/verify/agree").getBody().readUtf8()).getAsJsonObject();
        assertEquals(29, agree.getAsJsonArray("techReqList").get(0).getAsJsonObject().get("price").getAsInt());
    }

    @Test
    public void myOfferShowsTheFenPricesInYuanAndCanBeCancelled() throws Exception {
        // The server data is in fen: an average of 1105 for "刺绣" and this user's own price of
        // 1250.
        SamplerOfferDetailActivity detail = open(SamplerOfferDetailActivity.class, "{\"avgList\":[{\"tech\":\"刺绣\",\"avgprice\":1105}],"
                + "\"offerTechList\":[{\"tech\":\"刺绣\",\"price\":1250}]," + PRICE + "}");
        assertEquals("55.00 元/件", text(detail, R.id.fixed_price_tv));
        RecyclerView average = detail.findViewById(R.id.offer_finalListView);
        RecyclerView mine = detail.findViewById(R.id.offer_specialListView);
        // 1105 fen is shown as "11.05", while the own price of 1250 below is shown as "12.5", with
        // no trailing zero.
        assertEquals("11.05", ((TextView) row(average, 0).findViewById(R.id.item_valueTv)).getText().toString());
        assertEquals("12.5", ((TextView) row(mine, 0).findViewById(R.id.item_valueTv)).getText().toString());

        tap(detail, "查看方案");
        // Viewing the scheme passes the scheme id 61 as a long "id" extra.
        assertEquals(61, shadowOf(detail).getNextStartedActivity().getLongExtra("id", 0));
        tap(detail, "取消报价");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmNewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Waits.until(detail::isFinishing);
        // Cancelling uses the offer record id 7, not the scheme id.
        assertEquals("/gateway/belvitro-biz/api/v1/scheme/verify/cancel/7", gateway.last("DELETE scheme/verify/cancel/*").getPath());
    }
}
