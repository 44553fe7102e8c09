// Stand-in for the com.zhy.http.okhttp library: the part shared by its GET and POST builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Headers;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> params;
    protected final Headers.Builder headers = new Headers.Builder();

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    /**
     * Repeated names all go out here; the library's header map keeps only the last.
     */
    public T addHeader(String name, String value) {
        headers.add(name, value);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
