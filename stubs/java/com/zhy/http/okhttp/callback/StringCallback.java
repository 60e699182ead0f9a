/*
 * Stand-in for com.zhy.http.okhttp (okhttputils): a Callback that hands on the reply's body as a String.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
