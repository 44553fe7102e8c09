/*
 * Shows a document's detail page in a WebView and links it to native screens. onCreate reads the
 * id code and an optional request code from the intent, sets up the title bar and WebView, then
 * asks the presenter to load the summary. The presenter's showContent callback sets cookies and
 * loads the page URL. The page calls back through methods exposed to JavaScript as JyTouTiao to
 * open other screens, share, show a picture overlay or report favourite state. Native code pushes
 * favourite changes back into the page by running JavaScript, and in review mode the title bar
 * offers pass and reject buttons that submit a result through the presenter.
 */
package com.jy.toutiao.module.wenda.detail;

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
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.event.FavChangeEvent;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.module.publish.answer.AddAnswerActivity;
import com.jy.toutiao.module.wenda.answer_detail.WendaContentActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.util.ImageLoader;
import com.jy.toutiao.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class WendaDetailActivity extends BasePresenterActivity<IWendaDetail.Presenter>
    implements View.OnClickListener, IWendaDetail.View {

  /**
   * Request codes select the title bar mode: REQ_TO_CHECK shows the review buttons, while REQ_PASS
   * and REQ_NO_PASS show no right-hand control.
   */
  public static final int REQ_TO_CHECK = 1;
  public static final int REQ_NO_PASS = 2;
  public static final int REQ_PASS = 3;
  private static final String EXTRA_PARAM1 = "extra_param1";
  private static final String EXTRA_PARAM2 = "extra_param2";
  private WebView webView;
  private String idCode;
  /**
   * Holds the extra set by the three-argument start, or -1 when it is absent, which selects the
   * normal title bar with the right icon.
   */
  private int requestCode;

  public static void start(Context context, String idCode) {
    Intent intent = new Intent(context, WendaDetailActivity.class);
    intent.putExtra(EXTRA_PARAM1, idCode);
    context.startActivity(intent);
  }

  public static void start(Context context, String idCode, int requestCode) {
    Intent intent = new Intent(context, WendaDetailActivity.class);
    intent.putExtra(EXTRA_PARAM1, idCode);
    intent.putExtra(EXTRA_PARAM2, requestCode);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news_content);
    idCode = getIntent().getStringExtra(EXTRA_PARAM1);
    requestCode = getIntent().getIntExtra(EXTRA_PARAM2, -1);
    initView();
    // initView runs first so webView exists by the time the presenter's showContent callback loads
    // the URL.
    mPresenter.loadDocSummary(idCode);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Lets the presenter merge browsing history, using this activity as the Context.
    mPresenter.onDestory();
  }

  private void initView() {
    initTitle();
    webView = findViewById(R.id.container);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Exposes this activity's @JavascriptInterface methods to page scripts under the name
    // JyTouTiao; JavaScript must be enabled for the page to call them.
    webView.addJavascriptInterface(this, "JyTouTiao");
  }

  private void initTitle() {
    mStatusBarColor = Color.parseColor("#808080");
    findViewById(R.id.iv_left).setOnClickListener(this);
    // For example, requestCode 1 shows the reject (tv_right) and pass (tv_sub_right) text buttons.
    // A code of 2 or 3 passes the outer test but not the inner one, so nothing appears on the
    // right. A code of -1 falls to the else branch and shows iv_right.
    if (requestCode == REQ_TO_CHECK || requestCode == REQ_PASS || requestCode == REQ_NO_PASS) {
      if (requestCode == REQ_TO_CHECK) {
        // 待审核
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("不通过");
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);

        TextView tv_sub_right = findViewById(R.id.tv_sub_right);
        tv_sub_right.setText("通过");
        tv_sub_right.setOnClickListener(this);
        tv_sub_right.setVisibility(View.VISIBLE);
      }
    } else {
      ImageView rightBtn = findViewById(R.id.iv_right);
      rightBtn.setOnClickListener(this);
      rightBtn.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With no logged-in user (UID 0) all cookies are removed. Otherwise two cookies are set for the
   * page URL: _tk carries the token and _uid carries the user id, each followed by the attribute
   * suffix from getCookinHeader.
   */
  private void syncCookie(String url) {
    if (AppConfig.UID == 0) {
      CookieSyncManager.createInstance(this);
      CookieManager.getInstance().removeAllCookie();
    } else {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      String token = String.format("_tk=%s", AppConfig.TOKEN);
      StringBuffer sbHead = new StringBuffer();
      sbHead.append(token).append(getCookinHeader());
      cookieManager.setCookie(url, sbHead.toString());
      String userId = String.format("_uid=%s", AppConfig.UID);
      StringBuffer sbHead1 = new StringBuffer();
      sbHead1.append(userId).append(getCookinHeader());
      cookieManager.setCookie(url, sbHead1.toString());
      CookieManager.getInstance().acceptCookie();
    }
  }

  /**
   * Builds the attribute text appended to each cookie value: expires set to the current time in
   * milliseconds, plus fixed path, domain, secure and raw parts.
   */
  private String getCookinHeader() {
    StringBuffer sbHead = new StringBuffer();
    sbHead.append(String.format(";Set-Cookie: = expires=%s", System.currentTimeMillis()));
    sbHead.append(String.format(",path=%s", "/"));
    sbHead.append(String.format(",domain=%s", ".news-portal.example"));
    sbHead.append(String.format(",secure=%s", false));
    sbHead.append(String.format(",raw=%s", false));
    return sbHead.toString();
  }

  @Override
  public void onShowNetError() {

  }

  @Override
  public void onShowLoading() {

  }

  @Override
  public void onHideLoading() {

  }

  @Override
  public void setPresenter(IWendaDetail.Presenter presenter) {
    // Ignores the argument and creates a WendaDetailPresenter bound to this view; the cast in
    // toFav relies on that concrete type.
    mPresenter = new WendaDetailPresenter(this);
  }

  @JavascriptInterface
  public void recNews(String idCode) {
    // Opens another detail screen without a request code, so that screen gets the normal title
    // bar.
    WendaDetailActivity.start(this, idCode);
  }

  @JavascriptInterface
  public void toDetail(String idCode) {
    WendaContentActivity.start(this, idCode);
  }

  @JavascriptInterface
  public void toUserHomePage(String userId, boolean followStatus) {
    // userId arrives as text and must parse as a long; followStatus picks the C_FOLLOW or
    // C_NOT_FOLLOW mode.
    MineInfosView.start(this, Long.parseLong(userId),
        followStatus ? MineInfosView.C_FOLLOW : MineInfosView.C_NOT_FOLLOW);
  }

  @JavascriptInterface
  public void publishAnswer(String rest) {
    // A null stored login response means no user is logged in, so the login screen opens instead.
    if (SharedConfigManager.getIns().getLoginRsp() == null) {
      LoginActivity.start(this);
    } else {
      DocSummary docSummary = mPresenter.getDocSummary();
      // Passes 0 as the document id when the summary has not loaded yet.
      AddAnswerActivity.start(this, docSummary != null ? docSummary.getId() : 0L);
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes the picture overlay opened by showPic, and only leaves the screen once the
    // overlay is hidden.
    if (findViewById(R.id.lay_pic).getVisibility() == android.view.View.VISIBLE) {
      findViewById(R.id.lay_pic).setVisibility(android.view.View.GONE);
    } else {
      finish();
    }
  }

  @Override
  public void showContent(DocSummary docSummary) {
    // The page URL is the ask-detail base plus the summary's id code; cookies are set before
    // loading so the first request carries them.
    String url = ReqUrlConstants.URL_ASK_DETAIL + docSummary.getIdCode();
    syncCookie(url);
    webView.loadUrl(url);
  }

  @Override
  public void onAddFav(boolean isSuc) {
    Toast.makeText(this, isSuc ? "收藏成功" : "收藏失败，请重试。", Toast.LENGTH_LONG).show();
    if (isSuc) {
      // On success the page learns the new favourite state through its AnswerDetail.collect4Native
      // function.
      webView.loadUrl("javascript:AnswerDetail.collect4Native(true)");
    }
  }

  @Override
  public void onDeleteFav(boolean isSuc) {
    Toast.makeText(this, isSuc ? "已经取消收藏" : "取消收藏失败，请重试。", Toast.LENGTH_LONG).show();
    if (isSuc) {
      webView.loadUrl("javascript:AnswerDetail.collect4Native(false)");
    }
  }

  @JavascriptInterface
  public void toFav(String paramJson) {
    ((WendaDetailPresenter) mPresenter).setExistFav(Boolean.parseBoolean(paramJson));
    // Tells other listeners that the favourite list changed.
    EventBus.getDefault().post(new FavChangeEvent());
  }

  @Override
  public void checkDoc(boolean suc, String msg) {
    if (suc) {
      // A successful review closes the screen; a failure keeps it open and shows the message.
      finish();
    } else {
      UIUtils.showToastShort(msg);
    }
  }

  @Override
  public void loadContentFail(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
  }

  @JavascriptInterface
  public void login() {
    LoginActivity.start(this);
  }

  @JavascriptInterface
  public void showPic(final String ps) {
    // JavaScript interface calls arrive on a WebView background thread, so view changes are posted
    // to the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        findViewById(R.id.lay_pic).setVisibility(android.view.View.VISIBLE);
        ImageView iv_pic = findViewById(R.id.iv_pic);
        ImageLoader.loadPic(WendaDetailActivity.this, ps, iv_pic, R.drawable.ic_default_pic);
      }
    });
  }

  @Override
  public void onClick(android.view.View v) {
    switch (v.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.tv_right:
        // 不通过
        mPresenter.checkDoc(DocStatusEnum.nopasss.getCode());
        break;
      case R.id.tv_sub_right:
        // 通过
        mPresenter.checkDoc(DocStatusEnum.checked.getCode());
        break;
    }
  }

  @JavascriptInterface
  public void share() {
    DocSummary docSummary = mPresenter.getDocSummary();
    // Sharing needs the loaded summary to build the link; before it loads, the call does nothing.
    if (docSummary != null) {
      String url = ReqUrlConstants.URL_ASK_DETAIL + docSummary.getIdCode();
      Intent i = new Intent();
      i.setAction(Intent.ACTION_SEND);
      i.putExtra(Intent.EXTRA_TEXT, url);
      i.setType("text/plain");
      // Sends the page URL as plain text through the system chooser.
      startActivity(Intent.createChooser(i, "教育头条"));
    }
  }
}
