/*
 * Shows a fixed navigation web page in a WebView with JavaScript enabled. onCreateView inflates
 * and keeps the root view, and onActivityCreated runs after it, finds the WebView in that view and
 * starts loading.
 */
package com.jy.toutiao.module.news.daxue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jy.toutiao.R;

public class DaoHangFragment extends Fragment{

    private View rootView;

    public static DaoHangFragment newInstance(){
        return new DaoHangFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WebView webview = rootView.findViewById(R.id.wv_content);
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient whose override returns the default false keeps tapped links
        // loading inside this WebView.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webview.loadUrl("http://nav-api.example/site/nav");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_daohang,container,false);
        return rootView;
    }
}
