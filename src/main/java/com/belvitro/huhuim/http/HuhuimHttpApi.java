/*
 * Wraps each IM server endpoint in a static method that fills a request object, hands it to
 * MyOkHttpClient and turns the untyped success payload into a typed result for an HttpApiCallback.
 * login issues a GET; all other methods POST a JSON body. Most conversions bind through fastjson
 * by serialising the decoded payload back to a string and parsing it into the target class,
 * whereas messageList reads each element as the JSON form of a protobuf IMPack and converts it
 * through MessageContainer. Errors pass straight through with the code and message MyOkHttpClient
 * produced, and both callbacks run asynchronously on the HTTP client's thread.
 */
package com.belvitro.huhuim.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.googlecode.protobuf.format.JsonFormat;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.huhuim.Observer.HttpClientCallback;
import com.belvitro.huhuim.core.MessageContainer;
import com.belvitro.huhuim.model.HuhuimConversation;
import com.belvitro.huhuim.model.HuhuimConversationListReq;
import com.belvitro.huhuim.model.HuhuimConversationRemoveReq;
import com.belvitro.huhuim.model.HuhuimLoginResp;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.huhuim.model.HuhuimMessageIdsReq;
import com.belvitro.huhuim.model.HuhuimMessageListReq;
import com.belvitro.huhuim.model.HuhuimMessageRemoveReq;
import com.belvitro.huhuim.model.HuhuimUnreadCountReq;
import com.belvitro.huhuim.model.HuhuimUnreadCountResp;
import com.belvitro.huhuim.model.IMPackDatas;

import java.util.ArrayList;
import java.util.List;

public class HuhuimHttpApi {
    public static void login(Long userid, final HttpApiCallback<HuhuimLoginResp> callback) {
        // The user id is concatenated into the path, so a null id becomes the literal segment
        // null.
        MyOkHttpClient.me().get("/im/huhu/login/" + userid, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                // The payload arrives as a generic fastjson structure; writing it back to JSON and
                // reparsing it is how it is bound to HuhuimLoginResp. A parse failure thrown here
                // is caught by MyOkHttpClient, which calls succ inside its try, and reaches the
                // caller as error with code 00FF.
                HuhuimLoginResp resp = JSONObject.parseObject(JSONObject.toJSONString(result), HuhuimLoginResp.class);
                callback.succ(resp);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }

    public static void conversationList(Long userid, final HttpApiCallback<List<HuhuimConversation>> callback) {
        HuhuimConversationListReq req = new HuhuimConversationListReq();
        req.setUserid(userid);
        MyOkHttpClient.me().post("/im/huhu/chat/list", req, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                List<HuhuimConversation> list = new ArrayList<>();
                JSONArray jarray = JSONArray.parseArray(JSONObject.toJSONString(result));
                // When the payload parses to null, the callback still receives an empty list
                // rather than null.
                if (jarray != null) {
                    for (Object one : jarray) {
                        // Each element is bound separately and appended in turn, so the list keeps
                        // the server's array order.
                        HuhuimConversation obj = JSONObject.parseObject(JSONObject.toJSONString(one), HuhuimConversation.class);
                        list.add(obj);
                    }
                }
                callback.succ(list);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }

    public static void conversationRemove(Long userid, String targetid, final HttpApiCallback<Object> callback) {
        HuhuimConversationRemoveReq req = new HuhuimConversationRemoveReq();
        req.setUserid(userid);
        req.setTargetid(targetid);
        // On success the raw payload is forwarded without conversion.
        MyOkHttpClient.me().post("/im/huhu/chat/remove", req, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                callback.succ(result);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }


    public static void unreadCount(Long userid, final HttpApiCallback<HuhuimUnreadCountResp> callback) {
        HuhuimUnreadCountReq req = new HuhuimUnreadCountReq();
        req.setUserid(userid);
        // Posts only the user id; the response is bound to HuhuimUnreadCountResp in the same way
        // login binds its response.
        MyOkHttpClient.me().post("/im/huhu/unread/count", req, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                HuhuimUnreadCountResp resp = JSONObject.parseObject(JSONObject.toJSONString(result), HuhuimUnreadCountResp.class);
                callback.succ(resp);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }

    public static void messageIds(Long userid, String targetid, Long lastServerMsgId, final HttpApiCallback<List<Long>> callback) {
        HuhuimMessageIdsReq req = new HuhuimMessageIdsReq();
        req.setUserid(userid);
        req.setTargetid(targetid);
        // Null and zero are handled alike: in both cases the field is left unset in the request,
        // and only a non-zero id is sent as lastMsgServerId.
        if (lastServerMsgId != null && lastServerMsgId != 0) {
            req.setLastMsgServerId(lastServerMsgId);
        }
        MyOkHttpClient.me().post("/im/huhu/record/ids", req, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                List<Long> list = new ArrayList<>();
                JSONArray jarray = JSONArray.parseArray(JSONArray.toJSONString(result));
                for (Object one : jarray) {
                    // Each element is parsed from its string form, so both JSON numbers and
                    // numeric strings become Long values; a non-numeric element throws
                    // NumberFormatException, which MyOkHttpClient reports to the caller as an
                    // error with code 00FF.
                    list.add(Long.parseLong(one.toString()));
                }
                callback.succ(list);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }

    public static void messageRemove(Long userid, List<Long> ids, final HttpApiCallback<Object> callback) {
        HuhuimMessageRemoveReq req = new HuhuimMessageRemoveReq();
        req.setUserid(userid);
        req.setMsgServerIds(ids);
        // Sends the user id together with the list of server message ids, and forwards the raw
        // payload unchanged on success.
        MyOkHttpClient.me().post("/im/huhu/record/remove", req, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                callback.succ(result);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }

    public static void messageList(Long userid, List<Long> ids, final HttpApiCallback<List<HuhuimMessage>> callback) {
        HuhuimMessageListReq req = new HuhuimMessageListReq();
        req.setUserid(userid);
        req.setMsgServerIds(ids);
        MyOkHttpClient.me().post("/im/huhu/record/list", req, new HttpClientCallback() {
            @Override
            public void succ(Object result) {
                List<HuhuimMessage> list = new ArrayList<>();
                JSONArray jarray = JSONArray.parseArray(JSONArray.toJSONString(result));
                for (Object one : jarray) {
                    // Each element has its own try block, so a malformed record is printed and
                    // skipped while the rest still reach the callback; the returned list can
                    // therefore be shorter than ids.
                    try {
                        IMPackDatas.IMPack.Builder builder = IMPackDatas.IMPack.newBuilder();
                        // The element's string form must be the protobuf JSON rendering of an
                        // IMPack; JsonFormat merges its fields into the empty builder.
                        JsonFormat.merge(one.toString(), builder);
                        // The built pack is converted to the SDK's HuhuimMessage model by
                        // MessageContainer.
                        HuhuimMessage msg = MessageContainer.me().pack2HuhuimMessage(builder.build());
                        list.add(msg);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
                callback.succ(list);
            }

            @Override
            public void error(String errcode, String errmsg) {
                callback.error(errcode, errmsg);
            }
        });
    }


}
