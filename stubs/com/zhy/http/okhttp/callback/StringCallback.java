// Stand-in for com.zhy.http.okhttp.callback.StringCallback (hongyangAndroid okhttputils on OkHttp 2,
// not served by any registry): only the two callbacks the app overrides. Both run on the main
// thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    /** Transport failure or a non-2xx HTTP status; request is the request that was sent. */
    public abstract void onError(Request request, Exception e);

    /** The body of a 2xx reply. */
    public abstract void onResponse(String response);
}
