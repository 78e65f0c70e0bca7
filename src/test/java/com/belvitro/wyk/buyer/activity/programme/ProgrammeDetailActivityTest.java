/*
 * Opens the programme detail for design 31 as a list row does. The tests check the shown fields
 * and the sample-order tab, which owner buttons each status shows, and the requests behind delete,
 * submit, shelf, edit, copy and report. setUp registers replies for buyer style 5 and the
 * sample-order list. It also subscribes the test to the default EventBus, so each ProgrammeEvent
 * posted is appended to events. tearDown unregisters the test. open(status) re-registers the
 * detail reply with the given status before each start, so one test can open several screens.
 */
package com.belvitro.wyk.buyer.activity.programme;

import static com.belvitro.wyk.buyer.BuyerTesting.next;
import static com.belvitro.wyk.buyer.BuyerTesting.tapInDialog;
import static com.belvitro.wyk.buyer.BuyerTesting.texts;
import static com.belvitro.wyk.buyer.BuyerTesting.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ReportActivity;
import com.belvitro.wyk.buyer.BuyerTesting;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.Waits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the programme detail, its sample-order tab, the owner's buttons by status and the more menu. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeDetailActivityTest {

    /**
     * Shared with open() and the tests, which assert on its recorded requests.
     */
    private GatewayStandIn gateway;
    /**
     * Filled by onProgrammeEvent; posted() reads it.
     */
    private final List<ProgrammeEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = AppHarness.gateway();
        BuyerTesting.signInDesigner();
        gateway.putJson("GET buyerstyle/index/detail/5", BuyerTesting.buyerStyle(5));
        // Two orders, which is where the tab count of 2 and the second order number come from.
        gateway.putJson("GET order/prooflist/design/31/0/20", "{\"count\":2,\"list\":[{\"id\":1,\"ordernum\":\"SO-001\",\"title\":\"春装衬衫\"},"
                + "{\"id\":2,\"ordernum\":\"SO-002\",\"title\":\"春装衬衫\"}]}");
        // Must happen before any action posts, or the event is never collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProgrammeEvent(ProgrammeEvent event) {
        events.add(event);
    }

    /** The first event of this action posted during the test, waited for. */
    private ProgrammeEvent posted(int action) throws Exception {
        // Events may arrive after the click returns, so this polls. Once it passes a match exists,
        // and findFirst().get() has a value.
        Waits.until(() -> events.stream().anyMatch(e -> e.getAction() == action));
        return events.stream().filter(e -> e.getAction() == action).findFirst().get();
    }

    /** Opens the detail the way a row of the programme list does. */
    private ProgrammeDetailActivity open(int status) throws Exception {
        // Replaces the detail reply for this status; style 5 matches the buyer-style reply from
        // setUp.
        gateway.putJson("GET minidesign/detail/self/31", BuyerTesting.programmeDetail(31, status, 5));
        // start() only fires an intent; next() picks it up and open() builds the screen from it.
        ProgrammeDetailActivity.start(BuyerTesting.host(), 31, BuyerTesting.DESIGNER);
        ProgrammeDetailActivity detail = BuyerTesting.open(next());
        // Waits for the style title so the detail has loaded before assertions.
        waitForText(detail.getWindow().getDecorView(), "法式衬衫");
        return detail;
    }

    @Test
    public void showsTheProgrammeAndTheOwnersSampleOrders() throws Exception {
        ProgrammeDetailActivity detail = open(1);
        View screen = detail.getWindow().getDecorView();

        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("方案详情-待提交", "名称：真丝双绉", "米白", "前片", "1.50米/件", "名称：贝壳纽扣",
                "门襟", "6.00个/件", "包边", "手工刺绣", "宽松版型", "胸围：", "90", "合作买手：采购甲", "70.5", "30", "120")));
        // The tab label carries the order count from the sample-order reply.
        waitForText(screen, "样衣订单(2)");
        detail.onSampleClothesOrder(null);
        waitForText(screen, "订单号：SO-002");
        // The owner buttons are hidden while the sample-order tab is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.button_ll).getVisibility());
    }

    @Test
    public void statusDecidesTheOwnersButtons() throws Exception {
        // Each row pairs a status with the one button that should show. Status 2 uses 0, which no
        // id equals, so all four buttons must be GONE.
        int[][] shown = {{1, R.id.button_ll}, {3, R.id.off_shelf_tv}, {4, R.id.shelf_tv}, {2, 0}};
        for (int[] row : shown) {
            ProgrammeDetailActivity detail = open(row[0]);
            for (int button : new int[]{R.id.button_ll, R.id.off_shelf_tv, R.id.shelf_tv, R.id.back_edit_tv}) {
                assertEquals("status " + row[0], button == row[1] ? View.VISIBLE : View.GONE, detail.findViewById(button).getVisibility());
            }
        }
        // someone else's programme is read-only
        gateway.putJson("GET minidesign/detail/self/31", BuyerTesting.programmeDetail(31, 1, 5).replace("\"userid\":" + BuyerTesting.DESIGNER, "\"userid\":900"));
        ProgrammeDetailActivity.start(BuyerTesting.host(), 31, 900);
        ProgrammeDetailActivity other = BuyerTesting.open(next());
        waitForText(other.getWindow().getDecorView(), "方案详情-待提交");
        // For someone else's programme the status-1 buttons stay hidden.
        assertEquals(View.GONE, other.findViewById(R.id.button_ll).getVisibility());
    }

    @Test
    public void deleteAfterConfirmPostsTheEventAndCloses() throws Exception {
        ProgrammeDetailActivity detail = open(1);
        detail.onDeleteProgramme(null);
        // Deletion happens only after the dialog's confirm is tapped.
        tapInDialog(R.id.confirm_tv);
        Waits.until(detail::isFinishing);
        assertEquals("DELETE", gateway.last("DELETE minidesign/delete/31").getMethod());
        // The DELETE event carries the programme id as a long.
        assertEquals(31L, posted(ProgrammeEvent.DELETE).getData());
    }

    @Test
    public void submitAndShelfButtonsSendTheirRequests() throws Exception {
        // Reply read after submitting; its status 2 is what the STATUS_CHANGE event carries.
        gateway.putJson("GET minidesign/mainentity/31", "{\"id\":31,\"status\":2,\"statusshow\":\"审核中\",\"userid\":" + BuyerTesting.DESIGNER + "}");
        ProgrammeDetailActivity detail = open(1);
        detail.onSubmitShelf(null);
        Waits.until(detail::isFinishing);
        // Submitting commits with a trailing 1 in the path.
        assertEquals(1, gateway.requests("PUT minidesign/commit/31/1").size());
        assertEquals(2, ((MaterialProgrammeInfo) posted(ProgrammeEvent.STATUS_CHANGE).getData()).getStatus());

        detail = open(3);
        // Status 3 shows off-shelf, which unpublishes after confirm.
        detail.onOffShelf(null);
        tapInDialog(R.id.confirm_tv);
        Waits.until(detail::isFinishing);
        assertEquals(1, gateway.requests("PUT minidesign/unpublish/31").size());

        detail = open(4);
        // Status 4 shows shelf, which publishes after confirm.
        detail.onShelf(null);
        tapInDialog(R.id.confirm_tv);
        Waits.until(detail::isFinishing);
        assertEquals(1, gateway.requests("PUT minidesign/publish/31").size());

        open(1).onEditProgramme(null);
        Intent edit = next();
        assertEquals(ProgrammeUploadActivity2.class.getName(), edit.getComponent().getClassName());
        // Edit opens the upload screen with the programme id as the id extra.
        assertEquals(31L, edit.getLongExtra("id", 0));
    }

    @Test
    public void moreMenuCopiesAndReports() throws Exception {
        ProgrammeDetailActivity detail = open(1);
        detail.onTitleRight(null);
        // The more menu offers delete for the owner.
        assertEquals(View.VISIBLE, BuyerTesting.dialogWith(R.id.delete_tv).findViewById(R.id.delete_tv).getVisibility());
        tapInDialog(R.id.copy_programme_tv);
        // Copying posts an ADD event after one copy request.
        posted(ProgrammeEvent.ADD);
        assertEquals(1, gateway.requests("GET minidesign/copy/31").size());

        detail.onTitleRight(null);
        tapInDialog(R.id.report_tv);
        Intent report = next();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Report opens with type 6 and the programme id.
        assertEquals(6, report.getIntExtra("type", 0));
        assertEquals(31L, report.getLongExtra("id", 0));
    }
}
