/*
 * Turns raw bytes from the connection into protocol packs and routes them to the registered
 * observer. Acknowledgement packs either schedule the next heartbeat, report an error code, or
 * mark a sent message as delivered by finding its pack id in MessageContainer. Message packs are
 * converted, stored in the receive list and pushed to the observer, and each one is then
 * acknowledged back through LocalDataSender. Until setMsgReciever has been called, acks and
 * incoming messages produce no callbacks, but incoming messages are still acknowledged.
 */
package com.belvitro.huhuim.core;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.utils.IMLogs;

import java.util.Timer;
import java.util.TimerTask;

public class LocalDataReciever {

    private static final String TAG = LocalDataReciever.class.getSimpleName();

    private static LocalDataReciever instance = null;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static LocalDataReciever getInstance(){
        if(instance == null){
            instance = new LocalDataReciever();
        }
        return instance;
    }

    private LocalDataReciever(){
        init();
    }

    private void init(){
    }

    private IMMsgObserver imMsgObserver;


    public void setMsgReciever(IMMsgObserver receiver) {
        this.imMsgObserver = receiver;
    }

    /**
     * Any parse or handling exception is caught and only logged, so a malformed frame never
     * reaches the caller.
     */
    public void handleProtocol(byte[] data) {
        try{
            IMPack pack = IMPack.parseFrom(data);
            IMPack.DataCase type = pack.getDataCase();
            IMLogs.i("收到消息：" + pack.toString());
            if (type == IMPack.DataCase.ACK) { // 响应消息
                // Each heartbeat ack schedules exactly one new heartbeat send on a fresh Timer,
                // delayed by the SDK's configured interval.
                if(pack.getAck().getHeartbeat() == 1){  //收到心跳响应的时候发送下一个心跳包
                    //固定时间发送心跳包
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask(){
                        @Override
                        public void run() {
                            LocalDataSender.getInstance().sendCommonData(ProtocolFactory.createHeartBeat());
                        }
                    };
                    timer.schedule(task,HuhuimSDK.me().getHeartBeatInterval());
                }else if(!pack.getAck().getCode().equals("0000")){  //错误号
                    onErrorAck(pack);
                }else{
                    onMessageSent(pack);  //消息发送成功的回调
                }
            } else if (type == IMPack.DataCase.MSG) { // 消息
                onMessageRecieved(pack);
            }
        }catch (Exception ex){
            IMLogs.w("处理消息的过程中发生了错误." + ex.getMessage());
        }
    }


    private void onErrorAck(IMPack pack){
        if (imMsgObserver != null) {
            imMsgObserver.onErrorAck(pack.getAck().getCode(), pack.getAck().getTip());
        }
    }


    /**
     * The ack's numeric pack id is turned into a string so it matches the string pack id that
     * pack2HuhuimMessage stored. The server's msgId is then written onto that stored message
     * before the observer is notified. An ack whose pack is not in the send list is ignored.
     */
    protected void onMessageSent(IMPack pack) {
        if (imMsgObserver != null) {
            String packId = pack.getAck().getPackId()+"";
            HuhuimMessage message = MessageContainer.me().getSendMessageByPackId(packId);
            if(message != null){
                message.setMsgId(pack.getAck().getMsgId()+"");
                imMsgObserver.onSendMsgSuccess(message);
            }
        }
    }

    /**
     * A message is stored and reported only when an observer is set, but the receipt ack at the
     * end is sent in every case.
     */
    protected void onMessageRecieved(IMPack pack) {
        if (imMsgObserver != null) {
            if( pack.getMsg() != null){
                HuhuimMessage message = MessageContainer.me().pack2HuhuimMessage(pack);
                if(message != null){
                    MessageContainer.me().addReceiveList(message);
                    imMsgObserver.onReceiveMsg(message);
                }
            }
        }
        sendReceivedAck(pack);
    }


    /**
     * Sends an acknowledgement carrying the received message's msgId through the shared sender.
     */
    private void sendReceivedAck(IMPack pack){
        LocalDataSender.getInstance().sendCommonData(ProtocolFactory.createMessageAckRequest(pack.getMsg().getMsgId()));
    }

}
