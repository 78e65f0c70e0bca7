/*
 * Serializes outgoing protocol packs and writes them to the shared local socket. Each pack is
 * first recorded in MessageContainer's send list so that a later ack can be matched to it by pack
 * id, and only then sent. A connection failure is reported to the registered observer as a failed
 * send. The method returns 0 on success, 3 on connection failure and 4 for a null pack.
 */
package com.belvitro.huhuim.core;

import com.belvitro.huhuim.Observer.IMMsgObserver;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.utils.IMLogs;

public class LocalDataSender {

    private static LocalDataSender instance;

    private IMMsgObserver imMsgObserver;

    public static LocalDataSender getInstance(){
        if(instance == null){
            instance = new LocalDataSender();
        }
        return instance;
    }

    private LocalDataSender(){
    }

    public IMMsgObserver getImMsgObserver() {
        return imMsgObserver;
    }

    public void setMsgReciever(IMMsgObserver receiver) {
        this.imMsgObserver = receiver;
    }


    public int sendCommonData(IMPack pack) {
        if(pack  != null){
            // The pack is recorded before the write, so it stays in the send list even when the
            // write fails.
            MessageContainer.me().addSendList(pack);
            IMLogs.i("发送消息：" + pack.toString());
            byte[] data = pack.toByteArray();
            int result = send(data,data.length);
            switch (result){
                case 0:
                    break;
                case 3:
                    if(imMsgObserver != null){
                        // The observer gets a fresh conversion of the pack, not the object held in
                        // the send list.
                        imMsgObserver.onSendMsgFail(MessageContainer.me().pack2HuhuimMessage(pack));
                    }
                    break;
            }
            return result;
        }else{
            return 4;
        }
    }


    /**
     * 底层发送 异常链接推出
     * @param packData 要发送的数据
     * @param length 数据长度
     * @return 0 发送成功，3 连接异常
     */
    private int send(byte[] packData , int length) {
        // When TCPUtils.send returns false, control falls through to the log line and returns 3;
        // when it returns true, the method returns 0.
        if (!TCPUtils.send(LocalSocketProvider.getInstance().getLocalSocket(), packData, length)) {
        } else {
            return 0;
        }
        IMLogs.d("scocket未连接，重新发送（dataLen="+length+"）!");
        return 3;
    }

}
