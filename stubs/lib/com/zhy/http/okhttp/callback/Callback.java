// Stand-in for the com.zhy.http.okhttp library (Callback): parse on the worker thread, results on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the HTTP worker thread; whatever it throws is passed to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Upload progress of a multipart request, from 0 to 1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
