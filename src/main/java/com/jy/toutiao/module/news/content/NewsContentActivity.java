/*
 * Shows one news document in a WebView and links the page's script to native actions. onCreate
 * reads the id code from the intent and asks the presenter to load the document. When the document
 * arrives, showContent builds the page URL, copies the login cookies into the WebView, loads the
 * page, asks for the favourite state and records the visit in history. The page calls back through
 * the methods exposed as JyTouTiao, and favourite results go back to the page through
 * DocDetail.collect4Native. A request code chosen at start switches the title bar between review
 * buttons and a more button.
 */
package com.jy.toutiao.module.news.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.domain.HistoryManager;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.event.FavChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.ui.widget.dialog.NewsContentMoreDialog;
import com.jy.toutiao.util.ImageLoader;
import com.jy.toutiao.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class NewsContentActivity extends BasePresenterActivity<INewContent.Presenter> implements View.OnClickListener, INewContent.View {

    /**
     * Key of the document id code in the starting intent; onCreate reads it back.
     */
    public static final String EXTRA_PARAM1 = "extra_param1";

    /**
     * Key of the review request code; it is private, so only the three-argument start sets it, and
     * onCreate falls back to -1 when it is absent.
     */
    private static final String EXTRA_PARAM2 = "extra_param2";
    /**
     * Review request codes; only REQ_TO_CHECK shows the pass and fail buttons, while REQ_PASS and
     * REQ_NO_PASS show neither those nor the more button.
     */
    public static final int REQ_TO_CHECK = 1;
    public static final int REQ_NO_PASS = 2;
    public static final int REQ_PASS = 3;
    private WebView webView;
    private String idCode;
    private int requestCode;
    /**
     * Page URL, empty until showContent runs; onResume syncs cookies again only once it is set.
     */
    private String url;


    /**
     * 获取登录cookie
     */
    private String getCookinHeader() {
        // Attribute text appended to each login cookie value in syncCookie; its expires field
        // carries the current time in milliseconds.
        return new StringBuffer()
                .append(String.format(";Set-Cookie: = expires=%s", System.currentTimeMillis()))
                .append(String.format(",path=%s", "/"))
                .append(String.format(",domain=%s", ".newsportal.example"))
                .append(String.format(",secure=%s", "false"))
                .append(String.format(",raw=%s", "false"))
                .toString();
    }

    /**
     * Picks the title-bar buttons from requestCode, so requestCode must already be read, which
     * onCreate does before initView. For example, start(context, id) leaves requestCode at -1 and
     * only the more icon appears; start(context, id, REQ_PASS) enters the first branch but not the
     * inner one, so no right-side button is shown at all.
     */
    private void initTitle() {
        mStatusBarColor = Color.parseColor("#808080");
        ImageView ivBack = findViewById(R.id.iv_left);
        ivBack.setOnClickListener(this);

        if (requestCode == REQ_TO_CHECK ||requestCode == REQ_PASS || requestCode == REQ_NO_PASS) {
            if (requestCode == REQ_TO_CHECK) {
                TextView tvNoPass = findViewById(R.id.tv_right);
                tvNoPass.setText("不通过");
                tvNoPass.setOnClickListener(this);
                tvNoPass.setVisibility(View.VISIBLE);

                TextView tvPass = findViewById(R.id.tv_sub_right);
                tvPass.setText("通过");
                tvPass.setOnClickListener(this);
                tvPass.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView ivRight = findViewById(R.id.iv_right);
            ivRight.setOnClickListener(this);
            ivRight.setVisibility(View.VISIBLE);
        }
    }
    private void initView() {
        initTitle();
        webView = findViewById(R.id.container);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(this, "JyTouTiao");
    }

    /**
     * Opens the detail screen in normal mode and records a news_detail statistics event keyed by
     * the document id.
     */
    public static void start(Context context, String docId) {
        Intent intent = new Intent(context, NewsContentActivity.class);
        intent.putExtra(EXTRA_PARAM1, docId);
        context.startActivity(intent);
        StatService.onEvent(context, "news_detail", docId);

    }

    /**
     * 待审核页面跳转
     */
    public static void start(Context context, String docId, int reqCode) {
        // Same as the two-argument start, but reqCode is also passed, and initTitle uses it to
        // choose the review title bar.
        Intent intent = new Intent(context, NewsContentActivity.class);
        intent.putExtra(EXTRA_PARAM1, docId);
        intent.putExtra(EXTRA_PARAM2, reqCode);
        context.startActivity(intent);
        StatService.onEvent(context, "news_detail", docId);

    }

    /**
     * 同步cookie
     */
    private void syncCookie(String url) {

        // A UID of 0 is treated as logged out: every cookie in the WebView's store is removed, not
        // only those for this URL.
        if (AppConfig.UID == 0) {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
        } else {
            // When logged in, the token and the user id go in as two cookies through separate
            // setCookie calls, each followed by the same attribute text, so page requests carry
            // both.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieValue = new StringBuffer()
                    .append(String.format("_tk=%s", AppConfig.TOKEN))
                    .append(getCookinHeader())
                    .toString();
            cookieManager.setCookie(url, cookieValue);

            cookieValue = new StringBuffer()
                    .append(String.format("_uid=%s", AppConfig.UID))
                    .append(getCookinHeader())
                    .toString();
            cookieManager.setCookie(url, cookieValue);

            CookieManager.getInstance().acceptCookie();

        }

    }

    @Override
    public void checkDoc(boolean ret, String msg) {
        if (ret) {
            finish();
        } else {
            UIUtils.showToastShort(msg);
        }
    }

    @Override
    public void loadContentFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddFav(boolean success) {
        String msg = success ? "收藏成功" : "收藏失败，请重试。";
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        if (success) webView.loadUrl("javascript:DocDetail.collect4Native(true)");
    }

    @Override
    public void onBackPressed() {
        if (findViewById(R.id.lay_pic).getVisibility() == View.VISIBLE) {
            findViewById(R.id.lay_pic).setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // 更多 (its share and favourite need the document, so not before it has loaded)
                if (mPresenter.getDocSummary() == null) break;
                new NewsContentMoreDialog.Builder(this, mPresenter.getDocSummary(), (NewsContentPresenter)mPresenter)
                        .create().show();

                break;
            case R.id.tv_right:
                // The 不通过 button sends result 4 and the 通过 button sends 3. The presenter reads the
                // document's id and type, and does nothing while the document is not loaded.
                mPresenter.checkDoc(DocStatusEnum.nopasss.getCode());
                break;
            case R.id.tv_sub_right:
                mPresenter.checkDoc(DocStatusEnum.checked.getCode());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        idCode = getIntent().getStringExtra(EXTRA_PARAM1);
        requestCode = getIntent().getIntExtra(EXTRA_PARAM2, -1);
        initView();

        // 显示新闻
        mPresenter.loadDocSummary(idCode);
    }

    @Override
    public void onDeleteFav(boolean success) {
        String msg = success ? "已经取消收藏" : "取消收藏失败，请重试。";
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        if (success) webView.loadUrl("javascript:DocDetail.collect4Native(false)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url))  syncCookie(url);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void setPresenter(INewContent.Presenter presenter) {
        mPresenter = new NewsContentPresenter(this);
    }

    @Override
    public void showContent(DocSummary content) {

        // The page address is the detail URL base followed by the document's id code.
        url = ReqUrlConstants.URL_DOC_DETAIL + content.getIdCode();

        // Cookies are set before loadUrl so that the first page request already carries the login
        // state.
        syncCookie(url);

        webView.loadUrl(url);

        // 是否已经经收藏
        mPresenter.checkExistFav(content);

        // 添加到本地历史阅读记录
        HistoryManager.getIns().add(content);
    }

    // webview事件
    @JavascriptInterface
    public void toFav(String value) {
        ((NewsContentPresenter) mPresenter).setExistFav(Boolean.parseBoolean(value));
        // The page has already changed the favourite itself. Boolean.parseBoolean treats anything
        // but "true" (any case) as false. The event lets other screens refresh their favourites,
        // so it is posted on the UI thread, where their lists can be redrawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FavChangeEvent());
            }
        });
    }

    @JavascriptInterface
    public void share() {
        // The document is read on the bridge thread before the switch and handed to the dialog as
        // it is at that moment.
        final DocSummary docSummary = mPresenter.getDocSummary();

        // 显示分享对话框 (the bridge thread cannot build a dialog, so it goes to the UI thread)
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NewsContentMoreDialog.Builder(NewsContentActivity.this, docSummary, (NewsContentPresenter) mPresenter)
                        .create().show();
            }
        });
    }

    @JavascriptInterface
    public void toUserHomePage(String uid, boolean ifAuthor) {
        long userId = Long.parseLong(uid);
        byte requestType = MineInfosView.C_NOT_FOLLOW;
        if (ifAuthor) {
            requestType = MineInfosView.C_FOLLOW;
        }
        MineInfosView.start(this, userId, requestType);
    }

    @JavascriptInterface
    public void showPic(final String picUrl) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.lay_pic).setVisibility(View.VISIBLE);
                ImageView imgPreview = findViewById(R.id.iv_pic);
                ImageLoader.loadPic(NewsContentActivity.this, picUrl, imgPreview, R.drawable.ic_default_pic);
            }
        });

    }

    @JavascriptInterface
    public void recNews(String idCode) {
        NewsContentActivity.start(this, idCode);
    }


    @JavascriptInterface
    public void login() {
        LoginActivity.start(this);
    }
}
