/*
 * Fragment for the user's own page. It shows either a logged-in panel with avatar, name and counts
 * or a not-logged-in panel with phone, WX and QQ sign-in, and routes each menu tap to a screen.
 * The cached login in SharedConfigManager drives the display: checkLogin reads it to pick a panel.
 * updateLoginInfo runs on every onResume, refreshes that cache from the server, then calls
 * checkLogin. Account changes arrive through EventBus, registered in initData and unregistered in
 * onDestroyView, and also lead to checkLogin.
 */
package com.jy.toutiao.module.mine.home;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.AccountLoginInfoReq;
import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.model.entity.account.enums.UserCateEnum;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.MainPageChangeEvent;
import com.jy.toutiao.module.account.edit_info.collective.EditCollectiveInfoActivity;
import com.jy.toutiao.module.account.edit_info.personal.EditAccountInfoActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.account.role.info.EditRoleInfoActivity;
import com.jy.toutiao.module.base.BaseFragment;
import com.jy.toutiao.module.follow.fans.FansListActivity;
import com.jy.toutiao.module.mine.follow_fav.FollowAndFavActivity;
import com.jy.toutiao.module.mine.msg.MessageListActivity;
import com.jy.toutiao.module.news.channel.NewsChannelActivity;
import com.jy.toutiao.module.news.history.HistoryListActivity;
import com.jy.toutiao.module.news.manager.AdminisActivity;
import com.jy.toutiao.module.news.my_articles.MyArticleActivity;
import com.jy.toutiao.module.setting.FeedbackActivity;
import com.jy.toutiao.module.setting.SettingActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.qqapi.QQEntryActivity;
import com.jy.toutiao.ui.widget.CircleImageView;
import com.jy.toutiao.util.ImageLoader;
import com.jy.toutiao.wxapi.WXApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// android.view.View is written out in full because IMine.View shadows it inside this class
public class MineView extends BaseFragment implements IMine, android.view.View.OnClickListener {

    /**
     * Shown only while a login is cached; initView also makes it the tap target that opens the
     * user's own profile.
     */
    private LinearLayout vLogged;

    private LinearLayout vNotLogged;

    /**
     * Text is rewritten with the fan count by getAccountInfo.
     */
    private TextView tv_fans;

    private TextView tv_follow;

    /**
     * Visible only for a cached login whose getIsAdmin() is true.
     */
    private TextView tv_article_adminis;


    /**
     * Aligns both panels and the admin entry with the cached login. When logged in it also fills
     * avatar and name and asks AccountManager for fresh counts, so every call while logged in
     * starts one count request.
     */
    private void checkLogin() {
        LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
        // GONE rather than INVISIBLE, so the hidden panel takes no space in the layout.
        vLogged.setVisibility(loginRsp == null ? android.view.View.GONE : android.view.View.VISIBLE);
        vNotLogged.setVisibility(loginRsp == null ? android.view.View.VISIBLE : android.view.View.GONE);
        if (loginRsp != null) {
            CircleImageView iv_head_portrait = vLogged.findViewById(R.id.iv_head_portrait);
            ImageLoader.loadCenterCrop(getContext(), loginRsp.getAvatar(), iv_head_portrait, ImageLoader.getRandomDefaultResId());
            TextView tv_name = vLogged.findViewById(R.id.tv_name);
            tv_name.setText(loginRsp.getUserName());
            tv_article_adminis.setVisibility(loginRsp.getIsAdmin() ? android.view.View.VISIBLE : android.view.View.GONE);

            getAccountInfo();
        } else {
            // Hidden on logout so an admin entry from a previous account does not stay visible.
            tv_article_adminis.setVisibility(android.view.View.GONE);

        }
    }

    /**
     * Queries with the global AppConfig.UID, which updateLoginInfo sets from the server response,
     * so the counts belong to the account last confirmed.
     */
    private void getAccountInfo() {
        AccountManager.getIns().getAccountState(AppConfig.UID, new ICallBack<AccountStat>() {
            @Override
            public void onSuccess(AccountStat data) {
                // A count of zero or less shows the plain label, so a number from an earlier call
                // or account does not stay.
                // followingCnt is the number of users followed, followCnt the number of fans.
                if (data.getFollowingCnt() > 0) {
                    // For example, a followingCnt of 12 makes the label read 关注(12).
                    tv_follow.setText("关注" + "(" + data.getFollowingCnt() + ")");
                } else {
                    tv_follow.setText("关注");
                }
                if (data.getFollowCnt() > 0) {
                    tv_fans.setText("我的粉丝" + "(" + data.getFollowCnt() + ")");
                } else {
                    tv_fans.setText("我的粉丝");
                }
            }

            // On failure the labels keep whatever text they last had.
            @Override
            public void onFail(String msg) {

            }
        });


    }

    /**
     * Opens QQEntryActivity in its login mode with no extra argument; this fragment gets no direct
     * result back.
     */
    private void loginQQ() {
        QQEntryActivity.start(getActivity(), QQEntryActivity.K_LOGIN, null);
    }

    /**
     * getCode starts the WX authorization; no callback reaches this fragment from here.
     */
    private void loginWX() {
        WXApi wxApi = new WXApi(getActivity());
        wxApi.getCode();
    }

    public static MineView newIns() {
        return new MineView();
    }

    private void startEditInfo() {
        EditAccountInfoActivity.start(getActivity());
    }

    /**
     * Sends an empty AccountLoginInfoReq. On success it replaces the cached login and the global
     * TOKEN and UID, then redraws, so later requests and getAccountInfo use the fresh values.
     */
    private void updateLoginInfo() {
        AccountLoginInfoReq req = new AccountLoginInfoReq();
        AccountManager.getIns().getAccountLoginInfo(req, new ICallBack<CommRes<LoginRsp>>() {
            @Override
            public void onSuccess(CommRes<LoginRsp> data) {
                // A response without data leaves the cache, the globals and the panels as they
                // were.
                if (data.getData() != null) {
                    // The cache must be written before checkLogin, because checkLogin reads only
                    // SharedConfigManager.
                    SharedConfigManager.getIns().setLoginRsp(data.getData());
                    AppConfig.TOKEN = data.getData().getToken();
                    AppConfig.UID = data.getData().getUid();
                    checkLogin();
                }
            }

            @Override
            public void onFail(String msg) {
                // user_404 is the only failure that clears the account: the cache is nulled, UID
                // becomes 0 and TOKEN empty, and AccountStateChangeEvent tells other subscribers.
                // This fragment is subscribed too, so checkLogin runs again when the event is
                // delivered.
                if (TextUtils.equals("user_404", msg)) {
                    SharedConfigManager.getIns().setLoginRsp(null);
                    AppConfig.UID = 0;
                    AppConfig.TOKEN = "";
                    checkLogin();
                    EventBus.getDefault().post(new AccountStateChangeEvent());
                } else {
                    // Offline or any other failure: the panels follow the cached login.
                    checkLogin();
                }
            }
        });
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData() {
        // EventBus rejects a second registration of the same object, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Keeps the labels that are later rewritten and sends every clickable row to onClick, which
     * dispatches by view id.
     */
    @Override
    protected void initView(android.view.View root) {
        vLogged = root.findViewById(R.id.layout_login);
        vNotLogged = root.findViewById(R.id.layout_not_login);
        root.findViewById(R.id.iv_phone).setOnClickListener(this);
        root.findViewById(R.id.iv_wx).setOnClickListener(this);
        root.findViewById(R.id.iv_qq).setOnClickListener(this);
        tv_follow = root.findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        root.findViewById(R.id.tv_fav).setOnClickListener(this);
        root.findViewById(R.id.tv_mine_article).setOnClickListener(this);
        root.findViewById(R.id.layout_login).setOnClickListener(this);
        tv_fans = root.findViewById(R.id.tv_fans);
        tv_fans.setOnClickListener(this);
        root.findViewById(R.id.tv_msg).setOnClickListener(this);
        root.findViewById(R.id.tv_setting).setOnClickListener(this);
        root.findViewById(R.id.tv_feedback).setOnClickListener(this);
        root.findViewById(R.id.tv_channel).setOnClickListener(this);
        tv_article_adminis = root.findViewById(R.id.tv_article_adminis);
        tv_article_adminis.setOnClickListener(this);
        root.findViewById(R.id.tv_history).setOnClickListener(this);
        root.findViewById(R.id.layout_role).setOnClickListener(this);
        root.findViewById(R.id.tv_edit_user_info).setOnClickListener(this);
    }

    @Subscribe
    public void onAccountStateChangeEvent(AccountStateChangeEvent event) {
        checkLogin();
    }

    @Override
    public void onClick(android.view.View v) {
        // Most entries first check the cached login and open LoginActivity when there is none.
        // History, settings, feedback and the three sign-in icons skip that check, as does
        // layout_login, which is only visible while logged in.
        switch (v.getId()) {
            case R.id.iv_wx:
                loginWX();
                break;
            case R.id.iv_qq:
                loginQQ();
                break;
            case R.id.iv_phone:
                LoginActivity.start(getActivity());
                break;
            case R.id.tv_msg:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    MessageListActivity.start(v.getContext());
                }
                break;
            case R.id.tv_feedback:
                FeedbackActivity.startActivity(getActivity());
                break;
            case R.id.tv_setting:
                SettingActivity.start(v.getContext());
                break;
            case R.id.layout_login:
                // Passes the global UID rather than the cached login's uid; updateLoginInfo sets
                // both from the same response.
                MineInfosView.start(v.getContext(), AppConfig.UID, MineInfosView.C_MINE);
                break;
            case R.id.tv_mine_article:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    MyArticleActivity.start(getActivity());
                }
                break;
            case R.id.tv_article_adminis:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    AdminisActivity.start(getActivity());
                }
                break;
            case R.id.tv_edit_user_info:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    // Person accounts open the personal editor; every other user category opens
                    // the collective editor.
                    if (SharedConfigManager.getIns().getLoginRsp().getUserCate() == UserCateEnum.Person.getCode()) {
                        startEditInfo();
                    } else {
                        EditCollectiveInfoActivity.start(getActivity());
                    }
                }
                break;
            case R.id.layout_role:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    EditRoleInfoActivity.start(getActivity());
                }
                break;
            case R.id.tv_fans:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    FansListActivity.start(v.getContext());
                }
                break;
            case R.id.tv_follow:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    FollowAndFavActivity.start(FollowAndFavActivity.T_FOLLOW, v.getContext());
                }
                break;
            case R.id.tv_fav:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    FollowAndFavActivity.start(FollowAndFavActivity.T_FAV, v.getContext());
                }
                break;
            case R.id.tv_history:
                HistoryListActivity.start(getActivity());

                break;
            case R.id.tv_channel:
                if (SharedConfigManager.getIns().getLoginRsp() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), NewsChannelActivity.class);
                    startActivity(intent);
                    // Reports an edit_channel event with the label settings to the stats service.
                    StatService.onEvent(getActivity(), "edit_channel", "settings");
                }

            default:
                break;
        }
    }

    @Subscribe
    public void onMainPageChangeEvent(MainPageChangeEvent event) {
        if (event.getCurPage() == MainActivity.PAGE_MINE) {

        }
    }

    @Override
    public void onResume() {
        // Each return to this fragment refreshes the login from the server, so changes made in
        // screens opened from here show once they close.
        super.onResume();
        updateLoginInfo();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Unregistering here stops events from reaching checkLogin, which uses views this fragment no
     * longer shows.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
