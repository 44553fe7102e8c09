/*
 * Shows a user's profile: head image, name, a follow button and two tabs that list the user's
 * articles and questions. start puts a uid and a relation code into the intent; onCreate reads
 * them, asks the presenter to load the account stats, and then builds the UI. When the stats
 * arrive, showInfos fills the header and uses the code to set the button label and the presenter's
 * followed flag. The button opens login when AppConfig.UID is 0, opens account editing on the
 * user's own profile, and otherwise sends a follow or unfollow request whose callbacks update the
 * label.
 */
package com.jy.toutiao.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.module.account.edit_info.personal.EditAccountInfoActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.ask.article.UserAskListView;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.module.news.my_published.UserArticleListView;
import com.jy.toutiao.ui.adapter.base.BasePagerAdapter;

import java.util.ArrayList;

public class MineInfosView extends BasePresenterActivity<IMineInfos.Presenter>
    implements View.OnClickListener, IMineInfos.View {
  /**
   * Relation codes: own profile, an author already followed, and an author not followed; showInfos
   * maps them to the labels "编辑", "已关注" and "+关注".
   */
  public static final byte C_MINE = 1;
  public static final byte C_FOLLOW = 2;
  public static final byte C_NOT_FOLLOW = 3;
  private static final String EXTRA_UID = "extra_k1";
  private static final String EXTRA_CODE = "extra_k2";
  /**
   * Toolbar height in pixels, read in onCreate; it is the divisor that turns the app bar offset
   * into toolbar alpha.
   */
  float targetH;
  private ImageView mHeadPortraitImg;
  private TextView mNameTv;
  private TextView mFollowTv;

  private long mUid;

  private byte mCode;


  private void initData() {
    // A missing uid reads as 0 and a missing code as C_MINE, so a bare intent is treated as the
    // user's own profile.
    mUid = getIntent().getLongExtra(EXTRA_UID, 0);
    mCode = getIntent().getByteExtra(EXTRA_CODE, C_MINE);
    mPresenter.loadUserInfos(mUid);
  }


  private void initTabLayout() {
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    // Both tab pages receive the same uid, so they list that user's articles and questions.
    fragments.add(UserArticleListView.newInstance(mUid));
    titles.add("文章");
    fragments.add(UserAskListView.newInstance(mUid));
    titles.add("问答");

    BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
    ViewPager viewPager = findViewById(R.id.view_pager);
    viewPager.setAdapter(adapter);
    // Keeps both pages alive offscreen so switching tabs does not rebuild them.
    viewPager.setOffscreenPageLimit(fragments.size());
    TabLayout tabLayout = findViewById(R.id.tab_layout);
    tabLayout.addTab(tabLayout.newTab().setText("文章"));
    tabLayout.addTab(tabLayout.newTab().setText("问答"));
    // Links the tabs to the pager so that choosing a tab switches the page and swiping the pager
    // moves the tab.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
  }


  private void initUi() {
    // Sets the gray status bar color through a field inherited from the base activity.
    mStatusBarColor = Color.parseColor("#808080");
    mHeadPortraitImg = findViewById(R.id.img_head_portrait);
    mNameTv = findViewById(R.id.tv_name);
    mFollowTv = findViewById(R.id.tv_follow);

    findViewById(R.id.tv_follow).setOnClickListener(this);
    findViewById(R.id.iv_back).setOnClickListener(this);
    AppBarLayout appBarLayout = findViewById(R.id.app_bar);
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 工具栏透明度随折叠程度变化
        float currentH = Math.abs(verticalOffset);
        // The toolbar is transparent when the bar is fully expanded and more opaque as it
        // collapses; for example, with targetH 168 and offset -84, alpha is 0.5.
        float v = currentH / targetH;
        findViewById(R.id.toolbar).setAlpha(v);
      }
    });
    initTabLayout();
  }


  /**
   * code should be one of C_MINE, C_FOLLOW or C_NOT_FOLLOW; any other value is labelled "+关注" in
   * showInfos.
   */
  public static void start(Context context, long uid, byte code) {
    Intent intent = new Intent(context, MineInfosView.class);
    intent.putExtra(EXTRA_UID, uid);
    intent.putExtra(EXTRA_CODE, code);
    context.startActivity(intent);
  }

  @Override
  public void addFollow(boolean isSuccess, String msg) {
    if (isSuccess) {
      // Failures keep the old label and show the presenter's message in a long toast.
      mFollowTv.setText("已关注");
    } else {
      Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void delFollow(boolean isSuccess, String msg) {
    if (isSuccess) {
      mFollowTv.setText("+关注");
    } else {
      Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_follow:
        // A zero AppConfig.UID sends the user to login before any edit or follow action.
        if (AppConfig.UID == 0) {
          LoginActivity.start(this);
        } else {
          if (mCode == C_MINE) {
            EditAccountInfoActivity.start(this);
          } else {
            // Reads the presenter's flag, which showInfos seeds from the code and which each
            // successful follow or unfollow then flips.
            if (!((MinePresenter) mPresenter).isFollowed()) {
              mPresenter.addFollow(mUid);
            } else {
              mPresenter.delFollow(mUid);
            }
          }
        }
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_infos_view);
    // Read before initUi adds the offset listener that divides by it.
    targetH = getResources().getDimension(R.dimen.toolbar_height);
    initData();
    initUi();
  }

  @Override
  protected void onResume() {
    super.onResume();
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

  @Override
  public void setPresenter(IMineInfos.Presenter presenter) {
    // Ignores the argument and always builds a MinePresenter bound to this view; onClick and
    // showInfos cast mPresenter to that type.
    mPresenter = new MinePresenter(this);
  }

  @Override
  public void showInfos(AccountStat accountStat) {
    Glide.with(this).load(accountStat.getHeadImage()).into(mHeadPortraitImg);
    mNameTv.setText(accountStat.getUserName());
    // For example, code C_FOLLOW gives "已关注" and marks the presenter as followed, so the next tap
    // sends an unfollow request.
    mFollowTv.setText(mCode == C_MINE ? "编辑" : (mCode == C_FOLLOW ? "已关注" : "+关注"));

    ((MinePresenter) mPresenter).setFollowed(mCode == C_FOLLOW);
    ((TextView) findViewById(R.id.tv_title)).setText(accountStat.getUserName());

  }


}
