/*
 * OkHttp Interceptor implementation; intercept returns null and does not pass the request on
 * through chain.proceed.
 */
package com.belvitro.wyk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Describe：http拦截器
 */
public class HeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
