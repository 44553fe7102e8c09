// Stand-in for the com.zhy.http.okhttp library (RequestCall): sends a built request with one shared okhttp3 client.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    /**
     * One fixed default client; the library lets OkHttpUtils be given a configured client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every callback gets id 0; the library passes the id set on the builder, 0 by default.
     */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Enqueues the request. parseNetworkResponse runs on the worker thread; onResponse, onError and
     * inProgress are posted to the main thread. A non-2xx reply, an IO failure or a throwing parse
     * all end in onError.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        // A null callback is used as given; the library replaces it with a do-nothing default.
        final Handler main = new Handler(Looper.getMainLooper());
        Request req = request;
        if (req.body() instanceof MultipartBody) {
            req = req.newBuilder().post(counting(req.body(), callback, main)).build();
        }
        CLIENT.newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, ID);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, ID);
                    }
                });
            }
        });
    }

    /** Wraps an upload body so that the bytes written are reported through inProgress. */
    private static RequestBody counting(final RequestBody body, final Callback callback, final Handler main) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final float progress = written * 1f / total;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress, total, ID);
                            }
                        });
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
    }
}
