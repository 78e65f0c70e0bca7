package com.belvitro.wyk.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.huhuim.core.MessageContainer;
import com.belvitro.huhuim.model.IMPackDatas.IMMsg;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgCustom;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgFile;
import com.belvitro.huhuim.model.IMPackDatas.IMMsgText;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.im.adapter.MessageListAdapter;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.widget.message.holder.MessageBaseHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageCustomBuyerHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageCustomInquiryHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageCustomOrderHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageCustomProgrammeHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageImageHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageTextHolder;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.testing.AppHarness;
import com.belvitro.wyk.utils.ObjUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages as the chat shows them: each kind in its bubble, and cards carrying their JSON both ways. */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoUtilTest {

    private final MessageListAdapter adapter = new MessageListAdapter();

    @Before
    public void setUp() throws Exception {
        AppHarness.gateway();
        AppHarness.signIn(ObjUtils.json2Obj("{\"userid\":42,\"applyrole\":11}", UserInfo.class), "t");
    }

    /** A message as it arrives from the socket (or the history) from user 7. */
    private static MessageInfo received(IMMsg.Builder msg) {
        IMPack pack = IMPack.newBuilder().setPackId(1).setMsg(msg.setMsgId(9).setFromUserId("7")).build();
        return MessageInfoUtil.createMessageInfo(MessageContainer.me().pack2HuhuimMessage(pack));
    }

    private static IMMsg.Builder custom(String event, String data) {
        return IMMsg.newBuilder().setCustom(IMMsgCustom.newBuilder().setEvent(event).setData(data));
    }

    private MessageBaseHolder bound(MessageInfo msg) {
        adapter.getData().add(msg);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        MessageBaseHolder holder = (MessageBaseHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(adapter.getItemCount() - 1));
        holder.layoutViews(msg, adapter.getItemCount() - 1);
        return holder;
    }

    @Test
    public void eachMessageKindGetsItsBubble() {
        MessageInfo text = received(IMMsg.newBuilder().setText(IMMsgText.newBuilder().setContent("你好")));
        assertEquals(0, text.getMsgType());
        assertFalse(text.isSelf());
        assertTrue(bound(text) instanceof MessageTextHolder);

        MessageInfo image = received(IMMsg.newBuilder().setFile(IMMsgFile.newBuilder().setUrl("https://media-storage.example/a.png")
                .setName("a.png").setImgSize(IMMsgFile.ImgSize.newBuilder().setWidth(300).setHeight(200))));
        assertEquals(32, image.getMsgType());
        assertEquals(R.string.pic, image.getExtra());
        assertTrue(bound(image) instanceof MessageImageHolder);

        assertTrue(bound(received(custom("CUSTOM_EVENT_ORDER", "{}"))) instanceof MessageCustomOrderHolder);
        assertTrue(bound(received(custom("CUSTOM_EVENT_ENQUIRY", "{}"))) instanceof MessageCustomInquiryHolder);
        assertTrue(bound(received(custom("CUSTOM_EVENT_MINIDESIGN", "{}"))) instanceof MessageCustomProgrammeHolder);
        assertTrue(bound(received(custom("CUSTOM_EVENT_BUYER", "{}"))) instanceof MessageCustomBuyerHolder);

        // goods (131) has no card: its text bubble shows the label, not the resource id
        MessageInfo goods = received(custom("CUSTOM_EVENT_GOODS", "{}"));
        assertEquals(131, goods.getMsgType());
        MessageBaseHolder holder = bound(goods);
        assertTrue(holder instanceof MessageTextHolder);
        assertEquals("你咨询的商品", ((TextView) holder.itemView.findViewById(R.id.msg_body_tv)).getText().toString());

        MessageInfo mine = MessageInfoUtil.createMessageInfo(MessageContainer.me().pack2HuhuimMessage(
                IMPack.newBuilder().setMsg(IMMsg.newBuilder().setFromUserId("42").setText(IMMsgText.newBuilder().setContent("我"))).build()));
        assertTrue(mine.isSelf());
    }

    @Test
    public void cardCarriesItsJsonOutAndBackIn() {
        MaterialBuyerInfo buyer = ObjUtils.json2Obj("{\"id\":330,\"title\":\"春季连衣裙\"}", MaterialBuyerInfo.class);

        MessageInfo out = MessageInfoUtil.buildCustomMessage("CUSTOM_EVENT_BUYER", ObjUtils.obj2Json(buyer));
        assertEquals(133, out.getMsgType());
        assertTrue(out.isSelf());
        assertEquals("CUSTOM_EVENT_BUYER", out.getCustomEvent());
        assertEquals(330, ObjUtils.json2Obj(out.getCustomData(), MaterialBuyerInfo.class).getId());
        assertEquals("你咨询的买手款", text(bound(out), R.id.msg_title_tv));

        MessageInfo in = received(custom(out.getCustomEvent(), out.getCustomData()));
        assertEquals(out.getCustomData(), in.getCustomData());
        MessageBaseHolder card = bound(in);
        assertEquals("春季连衣裙", text(card, R.id.title_tv));
        // the peer's copy drops the sender's lead character
        assertEquals("咨询的买手款", text(card, R.id.msg_title_tv));
    }

    private static String text(MessageBaseHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
