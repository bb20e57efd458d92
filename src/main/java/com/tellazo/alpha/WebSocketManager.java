/*
 * Keeps one shared WebSocket client that sends a JSON heartbeat every five seconds while open and
 * retries the connection every five seconds after a failure. OkHttp calls the listener methods
 * below on this object. onOpen sends a loginId JSON message, cancels pending retries and starts
 * the heartbeat. onFailure drops the socket, cancels the heartbeat and starts the retry loop. Both
 * loops are self-rescheduling messages on a main-looper Handler, so they share sWebSocket with the
 * listener callbacks. closeWebSocket tears everything down, including the singleton reference, so
 * the next getInstance builds a new object.
 */
package com.tellazo.alpha;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketManager extends WebSocketListener {

    public final String TAG = WebSocketManager.class.getSimpleName();
    /**
     * 1000 is the WebSocket protocol's normal-closure status code, used for every close this class
     * makes.
     */
    private final int NORMAL_CLOSURE_STATUS = 1000;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile WebSocketManager instance;

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Socket对象属性定义
     */
    private OkHttpClient sClient = null;
    private WebSocket sWebSocket = null;
    private String mSocketURL;

    /**
     * Handler Action 属性
     */
    private final int ACTION_EMPTY_MSG = 1400;
    /**
     * Together with ACTION_EMPTY_MSG, these are the two message ids the handler switches on: one
     * for the heartbeat loop and one for the reconnect loop.
     */
    private final int ACTION_FAILURE = 1401;

    /**
     * Handler 对象属性
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACTION_EMPTY_MSG:
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("heart", "");
                    sendData(new Gson().toJson(dataMap));
                    // Reposts itself, so a heartbeat goes out every 5000 ms until onFailure or
                    // closeWebSocket removes the pending message.
                    handler.sendEmptyMessageDelayed(ACTION_EMPTY_MSG, 5 * 1000);
                    break;
                case ACTION_FAILURE:
                    connectWebSocket();
                    // Reposts itself, so reconnect attempts repeat every 5000 ms until onOpen
                    // removes the pending ACTION_FAILURE messages.
                    handler.sendEmptyMessageDelayed(ACTION_FAILURE, 5 * 1000);
                    break;
            }
        }
    };

    /**
     * 创建WebSocket 与服务端的链接
     */
    public void connectWebSocket() {
        if (!TextUtils.isEmpty("")) {
            // The client is built once, with 45-second read, write and connect timeouts, and
            // reused by later reconnect attempts.
            if (sClient == null) {
                sClient = new OkHttpClient.Builder()
                        .readTimeout(45, TimeUnit.SECONDS)
                        .writeTimeout(45, TimeUnit.SECONDS)
                        .connectTimeout(45, TimeUnit.SECONDS).build();
            }

            // A new socket is opened only when none exists; onFailure and closeWebSocket null this
            // field so a later attempt can create one.
            if (sWebSocket == null) {
                mSocketURL = "ws://";
                Request request = new Request.Builder()
                        .url(mSocketURL).build();
                sWebSocket = sClient.newWebSocket(request, this);
            }
        }

    }

    /**
     * 发送数据
     */
    public void sendData(String data) {
        // With no socket the data is dropped without a log; an empty string is logged but not
        // sent.
        if (sWebSocket != null) {
            Log.e(TAG, mSocketURL + "，数据：" + data);
            if (!TextUtils.isEmpty(data)) {
                sWebSocket.send(data);
            }
        }
    }

    /**
     * OkHttpClient#newWebSocket() 方法参数，WebSocket 监听器处理相关的消息和事件回调
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (!TextUtils.isEmpty(text)) {
            onGetMsg(text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames reach onGetMsg as hex text, so the bytes 0x0A 0xFF arrive as "0aff".
        if (!TextUtils.isEmpty(bytes.hex())) {
            onGetMsg(bytes.hex());
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.e(TAG, "onClosing() called with: code = [" + code + "], reason = [" + reason + "]");
        // Answers the peer's close handshake with the normal-closure status.
        webSocket.close(NORMAL_CLOSURE_STATUS, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.e(TAG, "onClosed() called with: code = [" + code + "], reason = [" + reason + "]");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e(TAG, "Socket连接失败！！！----------------" + mSocketURL + "-------------连接失败！！！");
        // Closing and nulling the field lets the next connectWebSocket call from the retry loop
        // build a new socket.
        if (sWebSocket != null) {
            sWebSocket.close(NORMAL_CLOSURE_STATUS, "Goodbye!");
            sWebSocket = null;
        }
        // The heartbeat is stopped before the retry loop starts, so only reconnect attempts run
        // while disconnected.
        handler.removeMessages(ACTION_EMPTY_MSG);
        handler.sendEmptyMessage(ACTION_FAILURE);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.e(TAG, "Socket连接成功！！！----------------" + mSocketURL + "-------------连接成功！！！");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("loginId", "");
        sendData(new Gson().toJson(dataMap));
        // Pending retries are cleared before the heartbeat starts, so the two loops never run at
        // the same time.
        handler.removeMessages(ACTION_FAILURE);
        handler.sendEmptyMessage(ACTION_EMPTY_MSG);
    }

    /**
     * 关闭WebSocket
     */
    public void closeWebSocket() {
        if (sWebSocket != null) {
            sWebSocket.close(NORMAL_CLOSURE_STATUS, "Goodbye!");
            sWebSocket = null;
        }
        if (sClient != null) {
            sClient = null;
        }
        // Clearing the singleton makes the next getInstance create a new manager with its own
        // handler.
        if (instance != null) {
            instance = null;
        }
        // A null token removes every pending message and callback on this handler, which stops
        // both loops.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理接收数据
     */
    public void onGetMsg(String result) {
        // Both onMessage overloads end here, and this method only logs what arrives.
        Log.e(TAG, "接收Socket消息：" + result);
    }


}
