/*
 * Builds the protobuf IMPack packets the client sends: authentication, heartbeat, text, image,
 * custom-event and acknowledgement. Each public method starts from createPackBuilder for the
 * shared header, attaches exactly one payload and returns the built, immutable pack. The text,
 * image and custom builders all fill an IMMsg the same way, with a timestamp, the sender id and
 * one IMTarget, and differ only in the body they attach. The class keeps no state; every value
 * comes from the arguments, the clock, SnowFlake or HuhuimSDK.
 */
package com.belvitro.huhuim.core;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.model.IMPackDatas;
import com.belvitro.huhuim.utils.SnowFlake;

public class ProtocolFactory {
	/**
	 * Header shared by every pack: a SnowFlake id, the current time and the sender's user id read
	 * through HuhuimSDK. getUserId() is dereferenced with toString(), so it must be non-null
	 * before any factory method is called, or a NullPointerException is thrown.
	 */
	private static IMPackDatas.IMPack.Builder createPackBuilder() {
		IMPackDatas.IMPack.Builder builder = IMPackDatas.IMPack.newBuilder();
		builder.setPackId(SnowFlake.GenId());
		builder.setTimestamp(System.currentTimeMillis());
		builder.setSenderUid(HuhuimSDK.me().getUserId().toString());
		builder.setSign("");
		return builder;
	}

	public static IMPackDatas.IMPack createAuthRequest() {
		IMPackDatas.IMPack.Builder builder = createPackBuilder();

		IMPackDatas.IMApplyAuth.Builder auth = IMPackDatas.IMApplyAuth.newBuilder();
		// Protobuf string setters reject null, so an unset imtoken throws a NullPointerException
		// here instead of producing a pack without a token.
		auth.setToken(HuhuimSDK.me().getImtoken());
		builder.setApplyAuth(auth.build());

		return builder.build();
	}

	public static IMPackDatas.IMPack createHeartBeat() {
		IMPackDatas.IMPack.Builder builder = createPackBuilder();

		IMPackDatas.IMHearbeat.Builder heartbeat = IMPackDatas.IMHearbeat.newBuilder();
		// The language is a fixed literal, so heartbeats differ from one another only in their
		// header fields.
		heartbeat.setLanguage("1");
		// Passing the sub-builder builds it at this call, so later changes to heartbeat would not
		// reach the pack.
		builder.setHeartbeat(heartbeat);

		return builder.build();
	}

	public static IMPackDatas.IMPack createTextMessage(String targetid, String content) {
		IMPackDatas.IMPack.Builder builder = createPackBuilder();

		IMPackDatas.IMMsg.Builder msg = IMPackDatas.IMMsg.newBuilder();
		// The message timestamp is read separately from the header timestamp set in
		// createPackBuilder, so the two may differ by a few milliseconds.
		msg.setTimestamp(System.currentTimeMillis());
		msg.setFromUserId(HuhuimSDK.me().getUserId().toString());

		IMPackDatas.IMTarget.Builder target = IMPackDatas.IMTarget.newBuilder();
		// The recipient string goes into one IMTarget as given; this method adds exactly one
		// target per message.
		target.setUserIds(targetid);
		msg.addToObjects(target);

		IMPackDatas.IMMsgText.Builder text = IMPackDatas.IMMsgText.newBuilder();
		text.setContent(content);
		msg.setText(text);
		builder.setMsg(msg);

		return builder.build();
	}

	public static IMPackDatas.IMPack createImgMessage(String targetids, String name, String url, int width, int height) {
		IMPackDatas.IMPack.Builder builder = createPackBuilder();

		IMPackDatas.IMMsg.Builder msg = IMPackDatas.IMMsg.newBuilder();
		msg.setTimestamp(System.currentTimeMillis());
		msg.setFromUserId(HuhuimSDK.me().getUserId().toString());

		IMPackDatas.IMTarget.Builder target = IMPackDatas.IMTarget.newBuilder();
		// targetids is stored whole in a single target, as in createTextMessage; nothing here
		// splits it.
		target.setUserIds(targetids);
		msg.addToObjects(target);

		IMPackDatas.IMMsgFile.Builder file = IMPackDatas.IMMsgFile.newBuilder();
		file.setUrl(url);
		file.setName(name);
		IMPackDatas.IMMsgFile.ImgSize.Builder imgSize = IMPackDatas.IMMsgFile.ImgSize.newBuilder();
		// Width and height are copied without any range check, so zero or negative values pass
		// straight into the pack.
		imgSize.setWidth(width);
		imgSize.setHeight(height);
		file.setImgSize(imgSize.build());
		msg.setFile(file);

		builder.setMsg(msg);

		return builder.build();
	}

	public static IMPackDatas.IMPack createCustomMessage(String targetid, String event, String data) {
		IMPackDatas.IMPack.Builder builder = createPackBuilder();

		IMPackDatas.IMMsg.Builder msg = IMPackDatas.IMMsg.newBuilder();
		msg.setTimestamp(System.currentTimeMillis());
		msg.setFromUserId(HuhuimSDK.me().getUserId().toString());

		IMPackDatas.IMTarget.Builder target = IMPackDatas.IMTarget.newBuilder();
		target.setUserIds(targetid);
		msg.addToObjects(target);

		IMPackDatas.IMMsgCustom.Builder custom = IMPackDatas.IMMsgCustom.newBuilder();
		// Event and data are carried as opaque strings; their format is not checked here.
		custom.setEvent(event);
		custom.setData(data);
		msg.setCustom(custom);

		builder.setMsg(msg);

		return builder.build();
	}

	public static IMPackDatas.IMPack createMessageAckRequest(Long msgid) {
		IMPackDatas.IMPack.Builder builder = createPackBuilder();

		IMPackDatas.IMAck.Builder ack = IMPackDatas.IMAck.newBuilder();
		// Code and tip are fixed literals, so acknowledgements differ only in the message id and
		// header.
		ack.setCode("200");
		ack.setTip("2222");
		// The setter takes a primitive long, so a null msgid throws a NullPointerException on
		// unboxing.
		ack.setMsgId(msgid);
		builder.setAck(ack);

		return builder.build();
	}


}
