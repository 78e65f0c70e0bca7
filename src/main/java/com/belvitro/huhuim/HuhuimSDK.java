/*
 * Acts as a process-wide entry point for an instant-messaging client, holding the user's
 * credentials and the IM server address and token obtained through an HTTP login. init must run
 * first: on a first call it logs in over HTTP, caches the server details and sends an auth
 * request, while later calls reuse the cached details. The send methods build a protocol pack,
 * convert it to a message object for the caller and hand the pack to the shared sender. logout
 * closes the socket and clears the cached details, so the next init logs in again.
 */
package com.belvitro.huhuim;

import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.core.LocalDataReciever;
import com.belvitro.huhuim.core.LocalDataSender;
import com.belvitro.huhuim.core.LocalSocketProvider;
import com.belvitro.huhuim.core.MessageContainer;
import com.belvitro.huhuim.core.ProtocolFactory;
import com.belvitro.huhuim.http.HuhuimHttpApi;
import com.belvitro.huhuim.model.HuhuimLoginResp;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.huhuim.model.IMPackDatas;

import java.util.List;

public class HuhuimSDK {
	/**
	 * Guards lazy creation of the singleton in me().
	 */
	private static final Object objectLock = new Object();
	private static HuhuimSDK singleton; // instance

	private Long userId;
	private String wwtoken;
	private String imsrvip;
	private Integer imsrvport;
	private String imtoken;
	private String httpSrvUrl;

	private int heartBeatInterval;
	public static boolean isLog = true;

	private HuhuimSDK() {
	}

	/**
	 * Get the singleton
	 */
	public static HuhuimSDK me() {
		if (singleton == null) {
			synchronized (objectLock) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each creating an instance.
				if (singleton == null) {
					singleton = new HuhuimSDK();
				}
			}
		}
		return singleton;
	}

	public Long getUserId() {
		return this.userId;
	}

	public String getHttpSrvUrl() {
		return this.httpSrvUrl;
	}

	public String getWwtoken() {
		// Adds the "belvitro-" prefix only when it is absent anywhere in the token, so a token
		// such as "abc" is returned as "belvitro-abc" and a prefixed one is returned unchanged.
		if (this.wwtoken != null && !this.wwtoken.contains("belvitro-")) {
			return "belvitro-" + this.wwtoken;
		}
		return this.wwtoken;
	}

	public String getImsrvip() {
		return this.imsrvip;
	}

	public Integer getImsrvport() {
		return this.imsrvport;
	}

	public String getImtoken() {
		return this.imtoken;
	}

	public int getHeartBeatInterval() {
		// Each call resets the field to 20000 ms (20 seconds), so any earlier value is overwritten
		// and the getter always returns 20000.
		this.heartBeatInterval = 1000 * 20;
		return this.heartBeatInterval;
	}



	private LocalDataSender getSender() {
		return LocalDataSender.getInstance();
	}

	private LocalDataReciever getReciver() {
		return LocalDataReciever.getInstance();
	}

	
	
	public void init(final Long userId, String wwtoken, String httpSrvUrl, final HttpApiCallback<Object> callback) {

		this.userId = userId;
		this.wwtoken = wwtoken;
		this.httpSrvUrl = httpSrvUrl;

		// When ip, token and port are all cached from an earlier login, the callback gets a
		// response rebuilt from them; no HTTP call is made and no auth request is sent again. If
		// any one of them is null, a full login runs.
		if ( this.imsrvip != null && this.imtoken != null && this.imsrvport != null ){
			HuhuimLoginResp resp = new HuhuimLoginResp();
			resp.setIp(this.imsrvip);
			resp.setToken(this.imtoken);
			resp.setCimServerPort(this.imsrvport);
			if ( callback != null ){
				callback.succ(resp);
			}
			
		}else{
			HuhuimHttpApi.login(userId, new HttpApiCallback<HuhuimLoginResp>() {

				@Override
				public void succ(HuhuimLoginResp resp) {
					// The server details are stored before the auth request is sent and before the
					// caller's callback runs.
					HuhuimSDK.this.imsrvip = resp.getIp();
					HuhuimSDK.this.imsrvport = resp.getCimServerPort();
					HuhuimSDK.this.imtoken = resp.getToken();

					HuhuimSDK.this.getSender().sendCommonData(ProtocolFactory.createAuthRequest());
					if (callback != null) {
						callback.succ(resp);
					}
				}

				@Override
				public void error(String code, String info) {
					if (callback != null) {
						// Login failures are passed through unchanged, and the cached fields stay
						// null, so the next init retries the login.
						callback.error(code, info);
					}
				}
			});
		}

	}

	public void logout() {
		LocalSocketProvider.getInstance().closeLocalSocket();
		
		// Nulling these three fields makes the next init take the HTTP login branch.
		this.imsrvip = null;
		this.imtoken = null;
		this.imsrvport = null;
	}

	public void setMsgObserver(IMMsgObserver observer) {
		// The same observer is registered on both the sender and the receiver, so outgoing and
		// incoming traffic reach one listener.
		this.getSender().setMsgReciever(observer);
		this.getReciver().setMsgReciever(observer);
	}

	public List<HuhuimMessage> sendMessageList() {
		return MessageContainer.me().getSendList();
	}

	public List<HuhuimMessage> receiveMessageList() {
		return MessageContainer.me().getReceiveList();
	}

	public HuhuimMessage sendTextMsg(String toId, String text) {
		IMPackDatas.IMPack imPack = ProtocolFactory.createTextMessage(toId, text);
		// The message object is built from the pack before sending, so the caller gets it back
		// whatever happens during the send.
		HuhuimMessage message = MessageContainer.me().pack2HuhuimMessage(imPack);

		getSender().sendCommonData(imPack);
		return message;
	}

	public HuhuimMessage sendImgMsg(String toId, String imgHashToken, String imgUrl, int  width, int height){
		IMPackDatas.IMPack imPack = ProtocolFactory.createImgMessage(toId, imgHashToken, imgUrl, width, height);
		HuhuimMessage message = MessageContainer.me().pack2HuhuimMessage(imPack);

		getSender().sendCommonData(imPack);
		return message;
	}
	
	public HuhuimMessage sendCustomMsg(String toId, String type, String info) {
		IMPackDatas.IMPack imPack = ProtocolFactory.createCustomMessage(toId, type, info);
		HuhuimMessage message = MessageContainer.me().pack2HuhuimMessage(imPack);

		getSender().sendCommonData(imPack);
		return message;
	}
	
	
	public static void main(String[] args)  {
		// Runs one login request with callbacks that ignore both success and failure.
		HuhuimHttpApi.login(1630817911L, new HttpApiCallback<HuhuimLoginResp>(){
			@Override
			public void succ(HuhuimLoginResp resp) {
				
			}
			@Override
			public void error(String code, String info) {
				
			}
		});
	}
	
	
}
