/*
 * Drives the bank card screen under Robolectric against a gateway double that answers queued JSON
 * and records each request it receives. setUp signs in through MoneyJobs before every test. Each
 * test then queues the answers the screen will ask for, opens the screen and works its views and
 * handlers directly. The first test checks that the first listed card is the one shown, and that a
 * long press and a confirmation delete that card by its id. The second walks the add-card form
 * through its empty check, the code request, a refused code and an accepted code, and then checks
 * the bind request.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.USER;
import static com.belvitro.wyk.activity.MoneyJobs.assertBody;
import static com.belvitro.wyk.activity.MoneyJobs.confirm;
import static com.belvitro.wyk.activity.MoneyJobs.open;
import static com.belvitro.wyk.activity.MoneyJobs.openNext;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static com.belvitro.wyk.activity.MoneyJobs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the bank card shown, deleted after confirm, and a card added. */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    /**
     * Fetched from AppHarness in setUp before each test; tests queue answers on it with putJson or
     * fail and read back what was sent with last.
     */
    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        MoneyJobs.signIn(12, 0);
    }

    @Test
    public void showsTheFirstCardAndDeletesItAfterConfirm() throws Exception {
        // Two cards are answered, and the screen is expected to show the first one, with id 21, so
        // the delete below must name 21 and not 22.
        gateway.putJson("GET bank/list/*", "[{\"id\":21,\"bankname\":\"工商银行\",\"banknum\":\"6222000011112222\",\"banktype\":1},"
                + "{\"id\":22,\"bankname\":\"招商银行\",\"banknum\":\"6225000033334444\",\"banktype\":2}]");
        BankCardActivity cards = open(BankCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class));
        // The number view holds only the last four digits, so 6222000011112222 shows as 2222.
        assertEquals("2222", text(cards, R.id.bank_card_bankTv));
        assertEquals("工商银行", text(cards, R.id.bank_card_bankName));
        // banktype 1 is expected to read as 储蓄卡; the add test below sends banktype 2 after
        // choosing feedback_rb2.
        assertEquals("储蓄卡", text(cards, R.id.tv_card_type));

        // A long press, not a click, raises the delete confirmation, which confirm() from
        // MoneyJobs then accepts.
        cards.findViewById(R.id.bank_card_bankLl).performLongClick();
        confirm();

        // The path pins both the user-service prefix and the id of the card that was shown.
        assertEquals("/gateway/belvitro-user/api/v1/bank/21", gateway.last("DELETE bank/*").getPath());
        // With its only shown card deleted, the card row hides and the bind prompt takes its
        // place.
        assertEquals(View.GONE, cards.findViewById(R.id.bank_card_bankLl).getVisibility());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.bank_card_bindTv).getVisibility());
    }

    @Test
    public void addsACardWithItsFieldsAndTypeAfterItsSmsCodeIsVerified() throws Exception {
        // An empty list leaves the screen with no card, and addBank then opens the add form.
        gateway.putJson("GET bank/list/*", "[]");
        BankCardActivity cards = open(BankCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class));
        // Click handlers are called directly with a null View, so they are expected not to use
        // their argument.
        cards.addBank(null);
        AddBankCardDetailActivity add = openNext(cards, AddBankCardDetailActivity.class);
        // Pressing next while every field is still empty is refused with the toast checked below.
        add.next(null);
        assertEquals("请填写完整信息", toast());

        // fields and values are paired by index, so both arrays must keep the same order and
        // length.
        int[] fields = {R.id.bind_bank_name, R.id.bind_bank_bcode, R.id.bind_bank_card_numEt, R.id.bank_detail_nameTv,
                R.id.bank_detail_creditEt, R.id.bind_bank_card_openBank, R.id.bank_detail_phoneEt};
        String[] values = {"招商银行", "CMB", "6225000033334444", "林一", "110101199001011234", "杭州分行", "13800000000"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        // feedback_rb2 picks the card type that is sent as banktype 2 in the bind body checked at
        // the end.
        add.findViewById(R.id.feedback_rb2).performClick();
        add.sendCode(null);
        Waits.until(() -> true);
        // The code request carries only the phone typed into bank_detail_phoneEt.
        assertBody("{\"mobile\":\"13800000000\"}", gateway, "POST index/vcode");

        // a wrong code is refused and binds nothing
        ((EditText) add.findViewById(R.id.bank_detail_codeEt)).setText("0000");
        // The next vcodeauth call fails with code 400 and this message, which the screen is
        // expected to show as a toast.
        gateway.fail("POST index/vcodeauth", "400", "验证码错误");
        add.next(null);
        Waits.until(() -> "验证码错误".equals(toast()));
        // No POST bank was recorded, so a refused code stops the flow before any binding.
        assertEquals(null, gateway.last("POST bank"));
        ((EditText) add.findViewById(R.id.bank_detail_codeEt)).setText("5151");
        // The accepted check answers a bare JSON string rather than an object.
        gateway.putJson("POST index/vcodeauth", "\"proof-5151\"");
        add.next(null);
        // The form finishes itself once binding succeeds, and that is the signal that the requests
        // below have been recorded.
        Waits.until(add::isFinishing);
        // The check sends the phone and the typed code; last returns the most recent matching
        // request, the accepted 5151 call, not the refused one.
        assertBody("{\"mobile\":\"13800000000\",\"vcode\":\"5151\"}", gateway, "POST index/vcodeauth");

        assertEquals("绑定成功", toast());
        // Each typed field lands in its own key: bankcode comes from bind_bank_bcode, idname from
        // bank_detail_nameTv and idno from bank_detail_creditEt, next to the signed-in USER and
        // banktype 2.
        assertBody("{\"userid\":" + USER + ",\"bankcode\":\"CMB\",\"bankname\":\"招商银行\",\"banknum\":\"6225000033334444\","
                + "\"banktype\":2,\"idname\":\"林一\",\"idno\":\"110101199001011234\",\"openingbank\":\"杭州分行\","
                + "\"phone\":\"13800000000\"}", gateway, "POST bank");
        // The bind goes to the user service, under the same prefix as the delete in the first
        // test.
        assertTrue(gateway.last("POST bank").getPath().startsWith("/gateway/belvitro-user/"));
    }
}
