/*
 * Stand-in for com.zhy.http.okhttp (okhttputils), which no registry serves: runs a built request on
 * OkHttp's threads and calls the Callback back on the main thread: onBefore, then onResponse (a 2xx reply
 * that parseNetworkResponse turned into a result) or onError (an IO failure, another code, a parse
 * exception), then onAfter.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable send = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
                OkHttpUtils.CLIENT.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request req, IOException e) {
                        fail(main, callback, e);
                    }

                    @Override
                    public void onResponse(Response response) {
                        final T result;
                        try {
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code() + " " + response.message());
                            }
                            result = callback.parseNetworkResponse(response);
                        } catch (Exception e) {
                            fail(main, callback, e);
                            return;
                        } finally {
                            try {
                                response.body().close();
                            } catch (IOException ignored) {
                            }
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                                callback.onAfter();
                            }
                        });
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            main.post(send);
        }
    }

    private void fail(Handler main, final Callback<?> callback, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }
}
