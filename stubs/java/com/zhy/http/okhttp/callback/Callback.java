/*
 * Stand-in for com.zhy.http.okhttp (okhttputils), which no registry serves: a small replacement written
 * from this app's calls. OkHttpUtils hands the HTTP to com.squareup.okhttp 2.7.5 and calls back on the
 * main thread: onBefore, then onResponse or onError, then onAfter.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** Runs on OkHttp's thread; what it returns reaches onResponse on the main thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
