/*
 * Listener told about sent, failed and received messages, and about error acknowledgements from
 * the server.
 */
package com.belvitro.huhuim.Observer;

import com.belvitro.huhuim.model.HuhuimMessage;

public interface IMMsgObserver {
    void onSendMsgSuccess(HuhuimMessage msg);

    void onSendMsgFail(HuhuimMessage msg);

    void onReceiveMsg(HuhuimMessage msg);

    void onErrorAck(String code, String tip);
}
