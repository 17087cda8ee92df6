// Stand-in for com.zhy.http.okhttp.OkHttpUtils (hongyangAndroid okhttputils on OkHttp 2, not
// served by any registry): only the builders the app chains (postString(), get()). Real HTTP on
// com.squareup.okhttp 2.7.5 with one shared OkHttpClient; the call is enqueued and the
// StringCallback runs on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A POST whose body is one string. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class PostStringBuilder {
        private final Request.Builder builder = new Request.Builder();
        private String content = "";
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder addHeader(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        /**
         * A null media type is passed on as is, so the body goes out with no Content-Type, whereas
         * the real builder falls back to text/plain.
         */
        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(builder.post(RequestBody.create(mediaType, content)).build());
        }
    }

    public static class GetBuilder {
        private final Request.Builder builder = new Request.Builder();

        public GetBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public GetBuilder addHeader(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(builder.get().build());
        }
    }

    /**
     * Only execute exists here; the real RequestCall can also set per-call timeouts and cancel the
     * call.
     */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Sends the request on OkHttp's threads; the callback is posted to the main thread. */
        public void execute(final StringCallback callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request failed, IOException e) {
                    sendError(e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        sendError(e);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                }

                private void sendError(final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, e);
                        }
                    });
                }
            });
        }
    }
}
