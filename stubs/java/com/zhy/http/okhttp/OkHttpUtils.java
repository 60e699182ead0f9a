/*
 * Stand-in for com.zhy.http.okhttp (okhttputils), which no registry serves: a small replacement written
 * from this app's calls. get() and post() start a request; RequestCall hands it to com.squareup.okhttp.
 */
package com.zhy.http.okhttp;

import com.squareup.okhttp.OkHttpClient;

public class OkHttpUtils {

    /** One client for every request. */
    static final OkHttpClient CLIENT = new OkHttpClient();

    /** GET with the parameters in the query. */
    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    /** POST as a form, or multipart once a file is added. */
    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }
}
