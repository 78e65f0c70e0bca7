/*
 * Opens ChatActivity the way the app does, through ChatActivity.start and the intent it launches.
 * The signed-in user is connected to an IM server on which an ImPeer acts as the other party.
 * Tests drive the screen and check both sides: the adapter's messages and bubbles, and the packs
 * the peer receives, told apart by which IMMsg field is set. setUp signs in and opens the peer,
 * and tearDown closes only the current peer before resetting IM, so a test that signs in again
 * closes its first peer itself. Cards, the more panel and the title menu are checked through the
 * activities their buttons start.
 */
package com.belvitro.wyk.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.ImPeer;
import com.belvitro.huhuim.model.IMPackDatas.IMMsg;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgCustom;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.model.IMPackDatas.IMTarget;
import com.belvitro.standin.GatewayStandIn;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ReportActivity;
import com.belvitro.wyk.buyer.activity.BuyerDetailActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.im.model.ChatInfo;
import com.belvitro.wyk.im.model.message.InquiryNumberInfo;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.widget.message.holder.MessageCustomBuyerHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageCustomOrderHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageImageHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageTextHolder;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.testing.ImHarness;
import com.belvitro.wyk.testing.Waits;
import com.belvitro.wyk.utils.ObjUtils;
import com.luck.picture.lib.GalleryPickFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A chat with a peer on the IM stand-in, opened as the app's screens open it (ChatActivity.start). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Payloads for cards and custom messages. The tests check that the opened screens carry ids
     * 880, 330 and 320 and the programme's userid 9.
     */
    private static final String ORDER = "{\"id\":880,\"title\":\"真丝衬衫\",\"selleruserid\":66,\"sellernickname\":\"王老板\",\"minuserid\":5,\"detailamtshow\":\"120.00\",\"orderdate\":\"2024-05-01 10:00:00\"}";
    private static final String BUYER = "{\"id\":330,\"title\":\"春季连衣裙\",\"userid\":1,\"createtsshow\":\"2024-03-05 12:30:45.0\"}";
    private static final String PROGRAMME = "{\"id\":320,\"title\":\"夏装方案\",\"userid\":9,\"statusshow\":\"已上架\",\"createdate\":\"2024-04-01 08:00:00\"}";

    private GatewayStandIn gateway;
    private long me;
    private long peerId;
    private ImPeer peer;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        // The peer's id is made once per test and kept across a second signIn, so the user chats
        // with the same id after signing in again.
        peerId = ImHarness.newUserId();
        signIn(11);
    }

    private void signIn(int role) throws Exception {
        me = ImHarness.signIn(role);
        gateway = AppHarness.gateway();
        // The name lookup answers with the peer's id and nickname, which the chat shows as its
        // title when it is opened without a name.
        gateway.putJson("POST user/simple/list",
                "[{\"userid\":" + peerId + ",\"nickname\":\"布料王\",\"applyrole\":3}]");
        peer = ImHarness.peer(peerId);
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
        ImHarness.resetIm();
    }

    /**
     * start is called on the application context. The launched intent is then taken from the
     * application's started activities and built into a running screen, which is stored in chat.
     */
    private ChatActivity open(String name, int role, int externalType, Object data) throws Exception {
        ChatActivity.start(RuntimeEnvironment.getApplication(), String.valueOf(peerId), name, role, false, externalType, data);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Waiting for an IM token means the chat's connection has signed in before the test sends
        // anything.
        Waits.until(() -> HuhuimSDK.me().getImtoken() != null);
        return chat;
    }

    private RecyclerView messageList() {
        RecyclerView list = chat.findViewById(R.id.chat_message_layout);
        // The list is measured and laid out at a fixed size, so holders exist for the rows that
        // bubble asks for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private List<MessageInfo> messages() {
        // Reads the adapter's data, which holds messages only: three messages give a size of 3
        // while the header row is not counted.
        return ((com.belvitro.wyk.im.adapter.MessageListAdapter) messageList().getAdapter()).getData();
    }

    /** The bubble of the i-th message (the list's row 0 is the header). */
    private RecyclerView.ViewHolder bubble(int i) {
        // Uses adapter position i + 1 because position 0 is the header. Returns null if that row
        // is not laid out.
        return messageList().findViewHolderForAdapterPosition(i + 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void peerSends(IMMsg.Builder msg) {
        // Sets the timestamp at send time and addresses the pack to the signed-in user's id.
        peer.send(IMPack.newBuilder().setMsg(msg.setTimestamp(System.currentTimeMillis())
                .addToObjects(IMTarget.newBuilder().setUserIds(String.valueOf(me)))));
    }

    private IMMsg peerGot(String kind) throws Exception {
        // Matches packs by whether the named IMMsg field, such as text, file or custom, is set.
        // The reduce keeps the last match, so the newest such message is returned.
        Waits.until(() -> peer.received.stream().anyMatch(p -> p.hasMsg() && p.getMsg().hasField(IMMsg.getDescriptor().findFieldByName(kind))));
        return peer.received.stream().filter(p -> p.hasMsg() && p.getMsg().hasField(IMMsg.getDescriptor().findFieldByName(kind)))
                .reduce((a, b) -> b).get().getMsg();
    }

    private Intent seeOpens(int i) {
        bubble(i).itemView.findViewById(R.id.see_tv).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void historyLoadsEarlierMessagesInOrderEachInItsBubble() throws Exception {
        // A second connection as the same user sends the first message, so when the history loads
        // it is the user's own and shows on the right.
        ImPeer meElsewhere = ImHarness.peer(me);
        meElsewhere.sendText(String.valueOf(peerId), "样衣几号能到？");
        // A positive message id in the ack means the server has taken the first message before the
        // peer replies, which fixes the history's order.
        Waits.until(() -> meElsewhere.received.stream().anyMatch(p -> p.hasAck() && p.getAck().getMsgId() > 0));
        peer.sendText(String.valueOf(me), "周五");
        peerSends(IMMsg.newBuilder().setCustom(IMMsgCustom.newBuilder().setEvent("CUSTOM_EVENT_ORDER").setData(ORDER)));
        // Two acks on the peer's side cover both its text and its order card.
        Waits.until(() -> peer.received.stream().filter(p -> p.hasAck() && p.getAck().getMsgId() > 0).count() == 2);
        meElsewhere.close();

        // opened without a name (as the sampler home does): the title is fetched
        open("", 0, 0, null);
        // All three messages were sent before the chat opened, so they can only come from the
        // loaded history.
        Waits.until(() -> messages().size() == 3);
        assertEquals("布料王", text(chat.getWindow().getDecorView(), R.id.titleTv));

        assertTrue(bubble(0) instanceof MessageTextHolder);
        assertEquals("样衣几号能到？", text(bubble(0).itemView, R.id.msg_body_tv));
        assertEquals(View.VISIBLE, bubble(0).itemView.findViewById(R.id.right_user_icon_view).getVisibility());
        assertEquals("周五", text(bubble(1).itemView, R.id.msg_body_tv));
        assertEquals(View.VISIBLE, bubble(1).itemView.findViewById(R.id.left_user_icon_view).getVisibility());
        assertTrue(bubble(2) instanceof MessageCustomOrderHolder);
        assertEquals("咨询的订单", text(bubble(2).itemView, R.id.msg_title_tv));
        assertEquals("真丝衬衫", text(bubble(2).itemView, R.id.title_tv));
        // the order card opens the order
        Intent order = seeOpens(2);
        assertEquals(SamplerOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order card passes the whole order as JSON in the info extra, and its id 880 survives
        // the round trip.
        assertEquals(880, ObjUtils.json2Obj(order.getStringExtra("info"), SamplerOrderInfo.class).getId());
    }

    @Test
    public void typedTextShowsAtOnceTurnsSentOnTheAckAndThePeersReplyAppearsLive() throws Exception {
        open("布料王", 3, 0, null);
        Waits.until(() -> true);

        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("面料到了吗");
        chat.findViewById(R.id.send_btn).performClick();

        // The typed message is in the list right after the click, before any ack, with its
        // progress bar showing.
        assertEquals(1, messages().size());
        assertEquals("面料到了吗", text(bubble(0).itemView, R.id.msg_body_tv));
        assertEquals(View.VISIBLE, bubble(0).itemView.findViewById(R.id.message_sending_pb).getVisibility());
        assertEquals("面料到了吗", peerGot("text").getText().getContent());
        Waits.until(() -> messages().get(0).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        assertEquals(View.GONE, bubble(0).itemView.findViewById(R.id.message_sending_pb).getVisibility());
        // After the ack the local message takes the server's msg id, the same one the peer
        // received.
        assertEquals(peerGot("text").getMsgId() + "", messages().get(0).getId());
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.chat_message_input));

        peer.sendText(String.valueOf(me), "到了");
        Waits.until(() -> messages().size() == 2);
        assertEquals("到了", text(bubble(1).itemView, R.id.msg_body_tv));
    }

    @Test
    public void eachAckTurnsItsOwnMessageSentByPackIdAndASendWithoutConnectionFails() throws Exception {
        open("布料王", 3, 0, null);
        EditText input = chat.findViewById(R.id.chat_message_input);
        input.setText("一");
        chat.findViewById(R.id.send_btn).performClick();
        input.setText("二");
        chat.findViewById(R.id.send_btn).performClick();

        // Both sends are in flight at once. The loop then maps each received message back to its
        // list slot by its text, the first send at 0 and the second at 1, and each slot must hold
        // the id the peer saw.
        Waits.until(() -> messages().stream().allMatch(m -> m.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS)
                && peer.received.stream().filter(IMPack::hasMsg).count() == 2);
        for (IMPack got : peer.received) {
            if (got.hasMsg()) {
                int i = "一".equals(got.getMsg().getText().getContent()) ? 0 : 1;
                assertEquals(got.getMsg().getMsgId() + "", messages().get(i).getId());
            }
        }

        // After logout the third send has no connection. Its status ends as failed and the status
        // marker is shown.
        HuhuimSDK.me().logout();
        input.setText("三");
        chat.findViewById(R.id.send_btn).performClick();
        Waits.until(() -> messages().get(2).getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL);
        assertEquals(View.VISIBLE, bubble(2).itemView.findViewById(R.id.message_status_tv).getVisibility());
    }

    @Test
    public void pickedPictureIsUploadedSentAndOpensInThePreview() throws Exception {
        // The upload answer is a relative path. The file URL that is sent puts the media host in
        // front of it.
        gateway.put("POST upload/*/*", "chat/2024/cloth.png");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cloth.png");
        // A real 300 by 200 PNG is written so the sender can read a positive image size from it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open("布料王", 3, 0, null);

        chat.findViewById(R.id.image_btn).performClick();
        // The gallery picker is a fragment found by its tag. Its result is delivered to it
        // directly, with no system picker involved.
        GalleryPickFragment picker = (GalleryPickFragment) chat.getSupportFragmentManager().findFragmentByTag(GalleryPickFragment.TAG);
        picker.deliverResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        IMMsg sent = peerGot("file");
        assertEquals("https://media-storage.example/chat/2024/cloth.png", sent.getFile().getUrl());
        assertTrue(sent.getFile().getImgSize().getWidth() > 0);
        // The upload path ends with 37 and the signed-in user's id.
        assertTrue(gateway.last("POST upload/*/*").getPath().endsWith("/upload/37/" + me));
        assertTrue(bubble(0) instanceof MessageImageHolder);

        bubble(0).itemView.findViewById(R.id.content_image_iv).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatPreviewImageActivity preview = Robolectric.buildActivity(ChatPreviewImageActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        // One picture in the chat gives one page in the preview pager.
        assertEquals(1, pager.getChildCount());
    }

    @Test
    public void contextCardSendsItselfAsACustomMessageAndCloseHidesIt() throws Exception {
        // External type 133 with a buyer style shows the buyer card and adds a role label to the
        // title.
        open("布料王", 3, 133, ObjUtils.json2Obj(BUYER, MaterialBuyerInfo.class));
        Waits.until(() -> true);
        View card = chat.findViewById(R.id.chat_relation_fl);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("春季连衣裙", text(card, R.id.title_tv));
        assertEquals("布料王(合作买手)", text(chat.getWindow().getDecorView(), R.id.titleTv));

        card.findViewById(R.id.send_tv).performClick();
        Waits.until(() -> true);

        // Sending hides the card and makes the card the first message, sent to the peer as a
        // custom event.
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(bubble(0) instanceof MessageCustomBuyerHolder);
        IMMsg sent = peerGot("custom");
        assertEquals("CUSTOM_EVENT_BUYER", sent.getCustom().getEvent());
        assertEquals(330, ObjUtils.json2Obj(sent.getCustom().getData(), MaterialBuyerInfo.class).getId());
        // the buyer card opens the buyer style
        Intent buyer = seeOpens(0);
        assertEquals(BuyerDetailActivity.class.getName(), buyer.getComponent().getClassName());
        assertEquals(330, buyer.getLongExtra("id", 0));

        // an enquiry card closes without sending
        open("布料王", 3, 130, ObjUtils.json2Obj("{\"id\":5,\"designtitle\":\"询价款\",\"designid\":77}", InquiryNumberInfo.class));
        Waits.until(() -> true);
        card = chat.findViewById(R.id.chat_relation_fl);
        assertEquals("询价款", text(card, R.id.title_tv));
        card.findViewById(R.id.close_iv).performClick();
        Waits.until(() -> true);
        assertEquals(View.GONE, card.getVisibility());
        // The peer still holds only the buyer card from before, so closing this card sent nothing.
        assertEquals(1, peer.received.stream().filter(IMPack::hasMsg).count());

        // an order (129, from the buyer's sample orders) has no card
        open("布料王", 3, 129, ObjUtils.json2Obj(ORDER, SamplerOrderInfo.class));
        Waits.until(() -> true);
        // Type 129 with an order shows neither a card nor the title label.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_relation_fl).getVisibility());
        assertEquals("布料王", text(chat.getWindow().getDecorView(), R.id.titleTv));
    }

    @Test
    public void buyerChatMorePanelSendsAProgrammeWhoseCardOpensIt() throws Exception {
        // Both lists the panel loads are answered before the chat opens.
        gateway.putJson("POST minidesign/wyk_mylist", "{\"list\":[" + PROGRAMME + "]}");
        gateway.putJson("POST order/sellerlist", "{\"list\":[" + ORDER + "]}");
        open("布料王", 3, 0, null);

        chat.findViewById(R.id.more_btn).performClick();
        Waits.until(() -> gateway.last("POST minidesign/wyk_mylist") != null && gateway.last("POST order/sellerlist") != null);
        View panel = chat.findViewById(R.id.chat_more_fl);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // firstList takes the first list that has rows, and here that is the programme list.
        RecyclerView.ViewHolder row = rowOf(firstList(panel));
        assertEquals("夏装方案", text(row.itemView, R.id.title_tv));
        row.itemView.findViewById(R.id.send_tv).performClick();
        Waits.until(() -> true);

        assertEquals(View.GONE, panel.getVisibility());
        IMMsg sent = peerGot("custom");
        assertEquals("CUSTOM_EVENT_MINIDESIGN", sent.getCustom().getEvent());
        Intent programme = seeOpens(0);
        assertEquals(ProgrammeDetailActivity.class.getName(), programme.getComponent().getClassName());
        assertEquals(320, programme.getLongExtra("id", 0));
        // The card opens the programme detail with its id and with its owner's userid as
        // publishUserId.
        assertEquals(9, programme.getLongExtra("publishUserId", 0));
    }

    @Test
    public void samplerChatMorePanelListsOrdersAndSendsOne() throws Exception {
        // The first peer is closed here because signIn replaces the field and tearDown closes only
        // the last peer.
        peer.close();
        signIn(12);
        gateway.putJson("POST order/prooflist", "{\"list\":[" + ORDER + "]}");
        open("布料王", 11, 0, null);

        chat.findViewById(R.id.more_btn).performClick();
        // Two list requests have gone out by the time the panel shows, and the first carries
        // targettype 19.
        Waits.until(() -> gateway.requests("POST order/prooflist").size() == 2);
        assertTrue(gateway.requests("POST order/prooflist").get(0).getBody().readUtf8().contains("\"targettype\":19"));
        RecyclerView.ViewHolder row = rowOf(firstList(chat.findViewById(R.id.chat_more_fl)));
        assertEquals("真丝衬衫", text(row.itemView, R.id.title_tv));
        row.itemView.findViewById(R.id.send_tv).performClick();

        IMMsg sent = peerGot("custom");
        assertEquals("CUSTOM_EVENT_ORDER", sent.getCustom().getEvent());
        assertEquals(880, ObjUtils.json2Obj(sent.getCustom().getData(), SamplerOrderInfo.class).getId());
        // The same kind of order card has a different title when the user sent it than when it was
        // received in the history test.
        assertEquals("你咨询的订单", text(bubble(0).itemView, R.id.msg_title_tv));

        // the card opens the order, whose contact chats with the seller under the seller's name
        SamplerOrderActivity order = Robolectric.buildActivity(SamplerOrderActivity.class, seeOpens(0)).setup().get();
        // contactBuyer is called directly with a null view. The chat it starts is with the seller,
        // using selleruserid and sellernickname.
        order.contactBuyer(null);
        ChatInfo seller = (ChatInfo) shadowOf(order).getNextStartedActivity().getSerializableExtra("chatInfo");
        assertEquals("66", seller.getId());
        assertEquals("王老板", seller.getChatName());
    }

    @Test
    public void titleMoreReportsTheChatWithItsIds() throws Exception {
        open("布料王", 3, 0, null);

        chat.findViewById(R.id.right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_tv).performClick();

        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets fixed id and type extras plus the peer's id and the chat's name.
        assertEquals(1, report.getLongExtra("id", 0));
        assertEquals(9, report.getIntExtra("type", 0));
        assertEquals(peerId, report.getLongExtra("reporteeid", 0));
        assertEquals("布料王", report.getStringExtra("reportee"));
    }

    /** The first list shown in the panel (its current tab's). */
    private static RecyclerView firstList(View panel) {
        return findList((android.view.ViewGroup) panel);
    }

    /**
     * Depth-first search in child order for the first RecyclerView with the recycler_view id that
     * has rows. Empty lists are skipped, and null is returned if none is found.
     */
    private static RecyclerView findList(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && child.getId() == R.id.recycler_view && ((RecyclerView) child).getAdapter().getItemCount() > 0) {
                return (RecyclerView) child;
            }
            if (child instanceof android.view.ViewGroup) {
                RecyclerView found = findList((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays the list out at a fixed size so its first row's holder exists, and returns that holder,
     * or null when the list has no rows.
     */
    private static RecyclerView.ViewHolder rowOf(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0);
    }
}
