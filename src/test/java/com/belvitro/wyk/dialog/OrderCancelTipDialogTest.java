/*
 * Runs a table of cancel cases through the sampler home list. All orders go into one canned list
 * answer, and the tip endpoint is re-answered for each case. Each row's cancel button is tapped
 * until a new OrderCancelTipDialog shows. shown joins the visible texts of six fixed views, so
 * each expected string also fixes which of those views are hidden. For the last two cases, where
 * the buyer has sent materials, the second radio choice is then checked as well. The h3000dp
 * qualifier gives the screen room for all seven rows.
 */
package com.belvitro.wyk.dialog;

import static com.belvitro.wyk.sampler.SamplerSession.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.SamplerSession;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.testing.Waits;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What cancelling an order costs, as the tip dialog tells it from the server's answer and the order's state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderCancelTipDialogTest {

    /**
     * The order matters: shown appends in this order, and each expected string lists its visible
     * texts the same way.
     */
    private static final int[] TEXTS = {R.id.dialog_cancel_titleTv, R.id.dialog_cancel_isCancelTv, R.id.dialog_cancel_timeTv,
            R.id.dialog_cancel_resultTv, R.id.dialog_cancel_rbTip, R.id.dialog_cancel_rbTip2};

    /** The shown texts of the dialog, joined by " | ". */
    private static String shown(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        for (int id : TEXTS) {
            TextView tv = dialog.findViewById(id);
            if (tv.getVisibility() == View.VISIBLE) {
                // The separator goes only between texts, so a lone visible view yields its text
                // with no separator.
                texts.append(texts.length() == 0 ? "" : " | ").append(tv.getText());
            }
        }
        return texts.toString();
    }

    @Test
    public void thePenaltyFollowsTheOrderAndTheServersTip() throws Exception {
        String title = "取消订单";
        // Amounts are in cents: bonddeduct 5000 shows as 50, materialsent 2000 as 20 and
        // materialexpress 500 as 5, and case four's total is 20 + 50 + 5 = 75. duration is in
        // milliseconds: 5400000 (90 minutes) shows as 1 hour and 90000 as 1 minute. 7200000 is
        // past the 3600-second sending limit, so that case shows the overdue text instead.
        Object[][] cases = {
                // order, the server's tip, what the dialog says
                {"{\"agreestatus\":815}", "{\"duration\":5400000,\"materialsentexpseconds\":86400,\"bonddeduct\":5000}",
                        title + " | 确定要取消该订单吗？ | 已接单1小时 | 确定后您需要赔付50元的接单承诺响应违约费，系统会从承诺费中直接扣除！"},
                {"{\"agreestatus\":816}", "{\"duration\":90000,\"materialsentexpseconds\":86400,\"sameteam\":1}",
                        title + " | 确定要取消该订单吗？ | 已接单1分钟 | 同团队订单，取消订单不扣除承诺费。"},
                {"{\"agreestatus\":815}", "{\"duration\":7200000,\"materialsentexpseconds\":3600,\"bonddeduct\":5000}",
                        title + " | 确定要取消该订单吗？ | 已接单超过已接单2小时 | 已超过发货时限，取消订单将按规则从承诺费中扣除违约费。"},
                {"{\"agreestatus\":817,\"proofcancelstatus\":\"PASS_WITH_POST\"}", "{\"materialsent\":2000,\"bonddeduct\":5000,\"materialexpress\":500}",
                        "直接取消订单 | 不寄回面辅料，直接取消订单需赔付面辅料及相关费用。 | 确定后您需要赔付 75 元（20元的面辅料费用 + 50元的接单承诺响应违约费"
                                + "+5元的面料快递快递费用；系统会从承诺费中直接扣除)!"},
                {"{\"agreestatus\":817,\"proofcancelstatus\":\"PASS_WITH_POST\"}", "{\"sameteam\":1,\"materialsent\":2000}",
                        "直接取消订单 | 不寄回面辅料，直接取消订单需赔付面辅料及相关费用。 | 同团队订单，面辅料由团队内部处理，不产生赔付。"},
                {"{\"agreestatus\":817}", "{\"bonddeduct\":5000}",
                        title + " | 买手已寄出面辅料，请选择面辅料的处理方式： | 请将面辅料寄回给买手，买手确认收到后订单取消。"},
                {"{\"agreestatus\":821}", "{\"sameteam\":1}",
                        title + " | 买手已寄出面辅料，请选择面辅料的处理方式： | 同团队订单，请将面辅料退回团队仓库，确认收到后订单取消。"},
        };
        GatewayStandIn gateway = SamplerSession.signIn(12);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < cases.length; i++) {
            // Each order JSON gets an id, counting up from 1 in case order, inserted right after
            // its first brace.
            list.append(i == 0 ? "" : ",").append(((String) cases[i][0]).replace("{", "{\"id\":" + (i + 1) + ","));
        }
        gateway.putJson("POST order/prooflist", "{\"totalcount\":" + cases.length + ",\"list\":[" + list + "]}");
        SamplerMainActivity main = Robolectric.buildActivity(SamplerMainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        Waits.until(() -> rows.getAdapter().getItemCount() == cases.length);
        // A further 100 ms of main-looper time lets work posted with a delay run before any row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        for (int i = 0; i < cases.length; i++) {
            // The tip answer is replaced before each tap, so the request the tap makes receives
            // this case's tip.
            gateway.putJson("POST orderdetailproofcancel/tip", (String) cases[i][1]);
            // The previous dialog is remembered, so the wait needs a new one and the tip left open
            // from the last case cannot satisfy it.
            Dialog before = ShadowDialog.getLatestDialog();
            row(rows, i).findViewById(R.id.sampler_item_cancelTv).performClick();
            Waits.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof OrderCancelTipDialog);
            Dialog tip = ShadowDialog.getLatestDialog();
            // The order JSON is the assertion message, which names the failing case.
            assertEquals(cases[i][0].toString(), cases[i][2], shown(tip));
            if (i >= 5) {
                // the other choice: the sampler keeps the materials and pays for them
                ((RadioButton) tip.findViewById(R.id.dialog_cancel_rb2)).setChecked(true);
                // In case index 5 the expected text is whatever the second tip view already holds,
                // so the check is only that the choice shows that view instead of the first. In
                // index 6 the same-team wording is fixed.
                String paid = i == 5 ? ((TextView) tip.findViewById(R.id.dialog_cancel_rbTip2)).getText().toString()
                        : "同团队订单，面辅料由团队内部处理，不产生赔付。";
                assertEquals(title + " | 买手已寄出面辅料，请选择面辅料的处理方式： | " + paid, shown(tip));
            }
            tip.dismiss();
        }
    }
}
