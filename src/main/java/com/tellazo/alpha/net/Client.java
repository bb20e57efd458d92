/*
 * Builds a Retrofit instance for a given base URL on a newly configured OkHttp client. Every
 * request passes through ParameterInterceptor, which copies it and sets the token, format,
 * platform and channel headers; when showLog is true, a body-level logger that feeds XLog is added
 * first. Responses are cached on disk, decoded by Gson and exposed as RxJava 3 types, and Call
 * callbacks run on the main thread.
 */
package com.tellazo.alpha.net;

import android.os.Handler;
import android.os.Looper;

import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.utils.MyHttpLoggingInterceptor;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Client implements ICreateRetrofitClient {

    /**
     * Static and false by default; it is read once per createClient call, so a change affects only
     * clients built afterwards.
     */
    private static boolean showLog;

    @Override
    public Retrofit createClient(String hostUrl) {

        OkHttpClient.Builder httpClientbuild = new OkHttpClient.Builder();
        httpClientbuild.connectTimeout(30, TimeUnit.SECONDS);
        httpClientbuild.readTimeout(30, TimeUnit.SECONDS);
        httpClientbuild.writeTimeout(60, TimeUnit.SECONDS);

        if (showLog) {
            // This is added before ParameterInterceptor, so it sits earlier in the
            // application-interceptor chain and receives each request before the common headers
            // are set.
            MyHttpLoggingInterceptor httpLoggingInterceptor = new MyHttpLoggingInterceptor(new LoggingInterceptor());
            httpLoggingInterceptor.setLevel(MyHttpLoggingInterceptor.Level.BODY);
            // 创建log拦截器
            httpClientbuild.addInterceptor(httpLoggingInterceptor);
        }

        // 创建interceptor拦截器
        httpClientbuild.addInterceptor(new ParameterInterceptor());
        // 创建失败后是否重试
        httpClientbuild.retryOnConnectionFailure(true);

        // okhttp3缓存设置
        File cacheFile = new File(MyApp.getInstance().getCacheDir(), "");
        // 100 * 1024 * 1024 = 104,857,600 bytes; OkHttp evicts least recently used entries past
        // this size, and each createClient call makes a new Cache object.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); // 100Mb
        httpClientbuild.cache(cache);

        OkHttpClient okHttpClient = httpClientbuild.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.FINAL, Modifier.STATIC);
        // Retrofit tries converter factories in registration order, and a GsonConverterFactory
        // accepts every type, so bodies are decoded by this Gson, which, unlike a default one,
        // also skips final fields.
        Gson gson = gsonBuilder.create();
        // 创建retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(hostUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))//添加gson转换器
                .addConverterFactory(GsonConverterFactory.create())//添加gson转换器 压缩转换
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)// as Retrofit does on Android, also on the JVM
                .build();

        return retrofit;
    }

    private class LoggingInterceptor implements MyHttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            try {
                XLog.d(message);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加请求头
     */
    public class ParameterInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {


            // OkHttp requests are immutable, so a builder copy is made; header() replaces any
            // existing value of the same name rather than adding a second one.
            Request.Builder builder = chain.request().newBuilder();
            //添加公共参数

            //Token鉴权
            String token = MMKVManager.getToken();
            // OkHttp rejects a null header value, so getToken must return a non-null string; an
            // empty token is still sent as an empty header.
            builder.header("token", token);
            builder.header("new_format", "2");
            builder.header("platform-type", "android");

            builder.header("channel", "2");

            Request request = builder.build();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.FINAL, Modifier.STATIC);

            return chain.proceed(request);
        }
    }

}
