/*
 * Shows an answer detail page by loading the document's web page in a WebView. onCreate reads the
 * id code and an optional request code from the intent, sets up the title bar and WebView, and
 * then asks the presenter for the DocSummary. When the summary arrives, showContent writes the
 * login cookies and loads the page URL. The page calls back into this activity through a
 * JavaScript bridge named JyTouTiao, while favourite and review results come back from the
 * presenter as View callbacks, and some of those call page scripts in turn.
 */
package com.jy.toutiao.module.wenda.answer_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.event.FavChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.util.ImageLoader;
import com.jy.toutiao.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 问答详情页面
 */

public class WendaContentActivity extends BasePresenterActivity<IWendaContent.Presenter> implements View.OnClickListener, IWendaContent.View {

    /**
     * Passed as requestCode through the second start overload; any of these three hides the right
     * icon, and only REQ_TO_CHECK adds the pass and reject buttons.
     */
    public static final int REQ_TO_CHECK = 1;
    public static final int REQ_NO_PASS = 2;
    public static final int REQ_PASS = 3;
    private static final String EXTRA_PARAM1 = "extra_param1";
    private static final String EXTRA_PARAM2 = "extra_param2";
    /**
     * 文章编码
     */
    private String idCode;
    /**
     * 请求码
     */
    private int requestCode;
    /**
     * web容器
     */
    private WebView webView;


    /**
     * 构造Cookie头信息
     */
    private String getCookinHeader() {
        // Builds the attribute suffix appended to each cookie value in syncCookie; expires is
        // filled with the current time in milliseconds.
        StringBuffer sb = new StringBuffer();
        sb.append(String.format(";Set-Cookie: = expires=%s", System.currentTimeMillis()));
        sb.append(String.format(",path=%s", "/"));
        sb.append(String.format(",domain=%s", ".newshost.example"));
        sb.append(String.format(",secure=%s", "false"));
        sb.append(String.format(",raw=%s", "false"));
        return sb.toString();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mStatusBarColor = Color.parseColor("#808080");

        ImageView iv = findViewById(R.id.iv_left);
        iv.setOnClickListener(this);
        // For REQ_PASS or REQ_NO_PASS no right-hand control is shown; REQ_TO_CHECK shows reject
        // (tv_right) and pass (tv_sub_right), whose clicks reach onClick and then the presenter's
        // checkDoc.
        if (requestCode == REQ_TO_CHECK || requestCode == REQ_PASS || requestCode == REQ_NO_PASS) {
            if (requestCode == REQ_TO_CHECK) {
                TextView textView = findViewById(R.id.tv_right);
                textView.setText("不通过");
                textView.setOnClickListener(this);
                textView.setVisibility(View.VISIBLE);
                TextView subRightView = findViewById(R.id.tv_sub_right);
                subRightView.setText("通过");
                subRightView.setOnClickListener(this);
                subRightView.setVisibility(View.VISIBLE);
            }
        } else {
            iv = findViewById(R.id.iv_right);
            iv.setOnClickListener(this);
            iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initTitle();
        webView = findViewById(R.id.container);
        WebSettings settings = webView.getSettings();
        // Scripts must be enabled so the page can call the bridge; addJavascriptInterface exposes
        // this activity's @JavascriptInterface methods to the page as JyTouTiao.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(this, "JyTouTiao");
    }

    /**
     * 开启问答详情Activity
     */
    public static void start(Context activity, String idCode) {
        // No request code is put, so onCreate falls back to -1 and the page opens in normal,
        // non-review mode.
        Intent intent = new Intent(activity, WendaContentActivity.class);
        intent.putExtra(EXTRA_PARAM1, idCode);
        activity.startActivity(intent);
    }

    /**
     * 开启问答详情Activity
     */
    public static void start(Context activity, String idCode, int requestCode) {
        Intent intent = new Intent(activity, WendaContentActivity.class);
        intent.putExtra(EXTRA_PARAM1, idCode);
        intent.putExtra(EXTRA_PARAM2, requestCode);
        activity.startActivity(intent);
    }

    /**
     * 同步Cookie
     */
    private void syncCookie(String url) {
        // A UID of 0 is treated as logged out, so all cookies are cleared and the page gets no
        // earlier session. Otherwise two cookies are set, _tk with the token and _uid with the id,
        // each followed by the getCookinHeader suffix; for example, UID 42 gives
        // "_uid=42;Set-Cookie: = expires=...".
        if (AppConfig.UID == 0) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        } else {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            StringBuffer sb = new StringBuffer();
            sb.append(String.format("_tk=%s", AppConfig.TOKEN));
            sb.append(getCookinHeader());
            cookieManager.setCookie(url, sb.toString());

            StringBuffer sb2 = new StringBuffer();
            sb2.append(String.format("_uid=%s", AppConfig.UID));
            sb2.append(getCookinHeader());
            cookieManager.setCookie(url, sb2.toString());
            CookieManager.getInstance().acceptCookie();
        }
    }

    @Override
    public void checkDoc(boolean isSuccess, String result) {
        // A successful review closes the page; a failure keeps it open and shows the message as a
        // toast.
        if(isSuccess){
            finish();
        }else{
            UIUtils.showToastShort(result);
        }
    }

    @Override
    public void loadContentFail(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Page scripts call this to open the login screen.
     */
    @JavascriptInterface
    public void login() {
        LoginActivity.start(this);
    }

    @Override
    public void onAddFav(boolean isSuccess) {
        String msg = "收藏成功";
        if (!isSuccess) {
            msg = "收藏失败，请重试。";
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // The page script AnswerDetail.collect4Native is called only on success, so the page's
        // favourite mark changes only when the server accepted the change.
        if (isSuccess) {
            webView.loadUrl("javascript:AnswerDetail.collect4Native(true)");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen picture overlay opened by showPic; only when that
        // overlay is not visible does it finish the activity.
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
            case R.id.tv_right:
                // Reject sends the nopasss status code and pass sends the checked code; the
                // presenter reports the result through checkDoc(boolean, String).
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
        // -1 when the extra is absent, which matches none of the REQ_ codes.
        requestCode = getIntent().getIntExtra(EXTRA_PARAM2, -1);
        initView();
        // Runs after initView because showContent, called when loading succeeds, needs webView to
        // exist.
        mPresenter.loadDocSummary(idCode);
    }

    @Override
    public void onDeleteFav(boolean isSuccess) {
        String msg = "已经取消收藏";
        if (!isSuccess) {
            msg = "取消收藏失败，请重试。";
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        if (isSuccess) {
            webView.loadUrl("javascript:AnswerDetail.collect4Native(false)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter merge reading history, passing this activity as the Context.
        mPresenter.onDestory();
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowNetError() {

    }

    @JavascriptInterface
    public void recNews(String newsId) {
        // Opens a new detail page for a recommended document in normal mode, without a request
        // code.
        start(this, newsId);
    }

    @Override
    public void setPresenter(IWendaContent.Presenter presenter) {
        mPresenter = new WendaContentPresenter(this);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share() {
        // Does nothing until the summary has loaded; after that it shares the document's page URL
        // as plain text through a system chooser.
        DocSummary summary = mPresenter.getDocSummary();
        if (summary == null) {
            return;
        }
        String url = ReqUrlConstants.URL_DOC_DETAIL + summary.getIdCode();
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, url);  //添加分享内容
        share_intent.setType("text/plain");
        share_intent = Intent.createChooser(share_intent, "教育头条");
        startActivity(share_intent);
    }


    @Override
    public void showContent(DocSummary docSummary) {
        // The cookies are synced for this exact URL before loading it, so the first request
        // already carries the token and uid.
        String url = ReqUrlConstants.URL_DOC_DETAIL + docSummary.getIdCode();
        syncCookie(url);
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void showPic(String path) {
        // Bridge methods are called on a WebView background thread, so the view changes are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.lay_pic).setVisibility(View.VISIBLE);
                ImageView iv = findViewById(R.id.iv_pic);
                ImageLoader.loadPic(WendaContentActivity.this, path, iv, R.drawable.ic_default_pic);
            }
        });

    }


    /**
     * The page reports the favourite state as a string; Boolean.parseBoolean gives true only for
     * "true" in any case, stores the result in the presenter and then posts FavChangeEvent so
     * other screens can refresh.
     */
    @JavascriptInterface
    public void toFav(String isExist) {
        ((WendaContentPresenter) mPresenter).setExistFav(Boolean.parseBoolean(isExist));
        EventBus.getDefault().post(new FavChangeEvent());
    }

    @JavascriptInterface
    public void toUserHomePage(String userId, boolean followStatus) {
        // userId comes from the page as text and is parsed as a long, so a non-numeric value
        // throws NumberFormatException; followStatus picks C_FOLLOW or C_NOT_FOLLOW.
        MineInfosView.start(this, Long.parseLong(userId), followStatus ? MineInfosView.C_FOLLOW : MineInfosView.C_NOT_FOLLOW);
    }


}
