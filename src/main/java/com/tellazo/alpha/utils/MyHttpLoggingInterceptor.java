/*
 * The level starts at NONE, where intercept only proceeds with the request; setLevel(BODY) turns
 * on logging for later requests.
 */
package com.tellazo.alpha.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求日志：BODY 级别时打印请求行、请求头、请求体和响应
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private Level level = Level.NONE;

    public MyHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);
        logger.log("--> " + request.method() + " " + request.url() + "\n" + request.headers());
        if (request.body() != null) {
            // The request body is copied into an in-memory okio Buffer and decoded as UTF-8, so
            // the whole body is held in memory while it is logged.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        // peekBody copies at most 1 MiB (1024 * 1024 bytes) without consuming the response, so the
        // caller can still read the full body.
        logger.log("<-- " + response.code() + " " + response.request().url() + "\n" + response.peekBody(1024 * 1024).string());
        return response;
    }
}
