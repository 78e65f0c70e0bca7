/*
 * Builds and caches Retrofit service proxies for the app's HTTP APIs and supplies the RxJava
 * helpers used around them. create builds an OkHttp client whose interceptors add headers, log
 * traffic with the token masked and rewrite the JSON envelope. createOut builds a client without
 * the envelope rewrite that converts replies to String or with lenient Gson. Both methods store
 * their proxies in one shared map. Callers pass each Flowable through handleDataResult, which
 * turns the envelope into its data or an AppException. execute is a separate path for one-off
 * synchronous requests.
 */
package com.belvitro.wyk.http;

import com.belvitro.wyk.event.AppEvent;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.GsonUtils;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpApiManager {

    /**
     * Holds the proxies from create and createOut, keyed by the URL string followed by the service
     * Class's toString().
     */
    private Map<String, Object> mApis;

    private HttpApiManager() {
        this.mApis = new ConcurrentHashMap<>(2);
    }

    public static HttpApiManager getInstance() {
        return InstanceContainer.INSTANCE;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE, thread-safely, when this class first loads, which
     * happens on the first getInstance call.
     */
    private static class InstanceContainer{
        private static final HttpApiManager INSTANCE = new HttpApiManager();
    }

    public synchronized <T> T create(String baseUrl, Class<?> service) {
        // Uses 20 seconds for both the connect and the read timeout.
        return create(baseUrl, service, 20);
    }

    public synchronized <T> T create(String baseUrl, Class<?> service, long timeout) {
        if (mApis.containsKey(baseUrl)) {
            return (T) mApis.get(baseUrl+service);
        }
        // The cast is unchecked: T is whatever type the caller assigns the result to, so it must
        // match service.
        T api = (T) createRetrofit(baseUrl, timeout).create(service);
        mApis.put(baseUrl+service, api);
        return api;
    }

    private Retrofit createRetrofit(String baseUrl, long timeout) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. Headers are attached
        // first, so the logger sees them. ResultInterceptor is innermost, so both the logged
        // response and the Gson converter get its rewritten body.
        okHttpClientBuilder.addInterceptor(new AddHeaderInterceptor());
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new LogInterceptor());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        okHttpClientBuilder.addInterceptor(new ResultInterceptor());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Retrofit createOutRetrofit(String baseUrl) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(new AddHeaderInterceptor());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new LogInterceptor());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        // No ResultInterceptor is added, so bodies arrive as the server sent them. Retrofit tries
        // converters in order, so the scalars converter handles String and primitive types and
        // lenient Gson handles the rest.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getLenientGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public synchronized <T> T createOut(String url, Class<T> service) {
        if (mApis.containsKey(url)) {
            return (T) mApis.get(url+service);
        }
        T api = createOutRetrofit(url).create(service);
        mApis.put(url+service, api);
        return api;
    }

    /**
     * Unwraps an HttpMessage stream into its data. onErrorResumeNext sits before map, so only
     * upstream failures pass through AppException.handleException; the AppException thrown inside
     * map reaches subscribers unchanged.
     */
    public static <T> FlowableTransformer<HttpMessage<T>, T> handleDataResult() {
        return new FlowableTransformer<HttpMessage<T>, T>() {

            @Override
            public Publisher<T> apply(Flowable<HttpMessage<T>> upstream) {
                return upstream
                        .onErrorResumeNext(new Function<Throwable, Publisher<? extends HttpMessage<T>>>() {
                            @Override
                            public Publisher<? extends HttpMessage<T>> apply(Throwable throwable) throws Exception {
                                return Flowable.error(AppException.handleException(throwable));
                            }
                        })
                        .map(new Function<HttpMessage<T>, T>() {
                            @Override
                            public T apply(HttpMessage<T> r) throws Exception {

                                if ("0000".equals(r.getCode())) {
                                    // RxJava 2's map rejects a null result with a
                                    // NullPointerException, so a success reply without data fails
                                    // here; ResultInterceptor writes an empty object into data on
                                    // 0000 replies that lack it.
                                    return r.getData();
                                }
                                if ("00FE".equals(r.getCode())) {
                                    // On 00FE a LOGOUT event is posted before the error is thrown,
                                    // so listeners react even if the subscriber ignores the error.
                                    new AppEvent(AppEvent.LOGOUT).post();
                                }
                                throw new AppException(r.getCode(), r.getMsg());
                            }
                        });
            }
        };
    }

    /**
     * Wraps one value as a cold Observable that emits it and completes on each subscription;
     * RxJava 2 turns a null t into onError with a NullPointerException.
     */
    public static <T> Observable<T> createData(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread with a fresh client, so none of the interceptors
     * above apply: no headers or token, no logging and no envelope rewrite. The caller owns the
     * Response and must close it.
     */
    public static Response execute(Request request) throws IOException {
        OkHttpClient httpClient = new OkHttpClient();
        Call call = httpClient.newCall(request);
        return call.execute();
    }


    public class LogInterceptor implements HttpLoggingInterceptor.Logger {

        @Override
        public void log(String message) {
            // 不输出登录令牌请求头
            if (message != null && message.regionMatches(true, 0, "token:", 0, 6)) {
                Logs.i("okhttp", "token: ██");
                return;
            }
            Logs.i("okhttp", message);
        }
    }

    public class AddHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            // addHeader appends rather than replaces, so a header already on the request stays
            // alongside this one.
            builder.addHeader("sdklanguage", "zh-cn");
            if (StringUtils.isNotEmpty(UserManager.getInstance().getToken())) {
                // The server expects the token with the prefix "belvitro-".
                builder.addHeader("token", "belvitro-" + UserManager.getInstance().getToken());
            }
            builder.addHeader("clienttype", "miniandroid");
            Request request = builder.build();
            return chain.proceed(request);
        }
    }

    public class ResultInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Response response = chain.proceed(original);
            // Only 200 replies are rewritten. string() reads the whole body and consumes it, so a
            // new body with the same content type has to replace it.
            if (response.code() == 200) {
                MediaType mediaType = response.body().contentType();
                String respBody = response.body().string();
                HttpMessage httpMessage = ObjUtils.json2Obj(respBody, HttpMessage.class);
                if ("F001".equals(httpMessage.getCode())
                        || "F002".equals(httpMessage.getCode())
                        || "F071".equals(httpMessage.getCode())) {
                    // For these three codes, data becomes an empty string whatever the server
                    // sent.
                    httpMessage.setData("");
                }
                if (httpMessage.getData() == null) {
                    if ("0000".equals(httpMessage.getCode())) {
                        httpMessage.setData(new Object());
                    }
                }
                // The envelope is serialized again, so later stages see ObjUtils' JSON form rather
                // than the original bytes.
                ResponseBody body = ResponseBody.create(mediaType, ObjUtils.obj2Json(httpMessage));
                response = response.newBuilder().body(body).build();
            }
            return response;
        }
    }
}
