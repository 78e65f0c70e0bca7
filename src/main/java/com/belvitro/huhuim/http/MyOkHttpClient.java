/*
 * Shared client that sends GET and POST requests to the base URL read from HuhuimSDK, adds a fixed
 * set of headers including the token, and reports each outcome through HttpClientCallback. Both
 * methods enqueue the call and return at once, so the result arrives later on OkHttp's callback
 * thread. Each response body is parsed as BelvitroResp; only a code equal to 0000 counts as
 * success and passes its data to succ, while any other code goes to error with the server's code
 * and message. Transport failures and any exception raised while reading, parsing or inside succ
 * itself reach error with the code 00FF.
 */
package com.belvitro.huhuim.http;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpClientCallback;
import com.belvitro.huhuim.model.BelvitroResp;

import java.io.IOException;
import java.util.logging.Logger;

public class MyOkHttpClient {
    /**
     * Created on first use by me(); the private constructor makes me() the only way to obtain an
     * instance.
     */
    static MyOkHttpClient myOkHttpClient = null;

    public static MyOkHttpClient me() {
        if (myOkHttpClient == null) {
            myOkHttpClient = new MyOkHttpClient();
        }
        return myOkHttpClient;
    }

    Logger logger = Logger.getLogger("MyOkHttpClient");

    private MyOkHttpClient() {
    }

    public void get(final String path, final HttpClientCallback callback) {
        // The path is appended without a separator, so it must begin with a slash unless the base
        // URL ends with one.
        String theurl = HuhuimSDK.me().getHttpSrvUrl() + path;
        logger.info("HttpClient.get.url=" + theurl);
        // All header values are literals except the token, which is read from HuhuimSDK each time
        // a request is built, so a token change applies to the next request.
        Request request = new Request.Builder()
                .addHeader("sdklanguage", "zh-cn")
                .addHeader("platform", "android")
                .addHeader("token", HuhuimSDK.me().getWwtoken())
                .addHeader("content-type", "application/json")
                .addHeader("encrypttype", "0")
                .url(theurl)
                .get()
                .build();

        final OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                logger.info("HttpClient.get.url=" + theurl);
                logger.info("HttpClient.get.failresp=" + e.getMessage());
                // A transport failure has no server code, so the local code 00FF is reported with
                // the exception's message.
                callback.error("00FF", e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                // succ is called inside this try, so an exception thrown by the callback itself is
                // also caught and turned into an error call.
                try {
                    // An OkHttp response body can be read only once, so it is kept in str for both
                    // logging and parsing.
                    String str = response.body().string();
                    logger.info("HttpClient.get.url=" + theurl);
                    logger.info("HttpClient.get.successresp=" + str);
                    BelvitroResp resp = JSONObject.parseObject(str, BelvitroResp.class);
                    // Comparing from the literal side sends a missing code to error instead of
                    // throwing a NullPointerException.
                    if ("0000".equals(resp.getCode())) {
                        callback.succ(resp.getData());
                    } else {
                        callback.error(resp.getCode(), resp.getMsg());
                    }
                } catch (Exception e) {
                    logger.info("HttpClient.get.exception=" + e.getMessage());
                    callback.error("00FF", e.getMessage());
                }
            }
        });
    }

    public void post(final String path, final Object reqobj, final HttpClientCallback callback) {
        String theurl = HuhuimSDK.me().getHttpSrvUrl() + path;
        // fastjson serialises the request object through its getters, which therefore decide the
        // JSON field names.
        String body = JSONObject.toJSONString(reqobj);
        logger.info("HttpClient.post.url=" + theurl);
        logger.info("HttpClient.post.req=" + body);

        // The media type declares UTF-8, so the JSON string is encoded as UTF-8 when the body is
        // created.
        MediaType encodeMediatype = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestbody = RequestBody.create(encodeMediatype, body);

        Request request = new Request.Builder()
                .addHeader("sdklanguage", "zh-cn")
                .addHeader("platform", "android")
                .addHeader("token", HuhuimSDK.me().getWwtoken())
                .addHeader("content-type", "application/json")
                .addHeader("encrypttype", "0")
                .url(theurl).post(requestbody).build();

        final OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                logger.info("HttpClient.post.url=" + theurl);
                logger.info("HttpClient.post.failresp=" + e.getMessage());
                callback.error("00FF", e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String str = response.body().string();
                    logger.info("HttpClient.post.url=" + theurl);
                    logger.info("HttpClient.post.successresp=" + str);
                    BelvitroResp resp = JSONObject.parseObject(str, BelvitroResp.class);
                    // The success rule is the same as in get: only a code of exactly 0000 passes
                    // the data to succ.
                    if ("0000".equals(resp.getCode())) {
                        callback.succ(resp.getData());
                    } else {
                        callback.error(resp.getCode(), resp.getMsg());
                    }
                } catch (Exception e) {
                    callback.error("00FF", e.getMessage());
                }
            }
        });
    }


}
