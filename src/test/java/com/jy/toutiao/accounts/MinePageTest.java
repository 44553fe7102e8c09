/*
 * Robolectric tests of the 我的 tab of MainActivity. With a login, the tab shows the name and follow
 * counts, and each entry starts its own screen. An admin entry appears once the user is admin.
 * After logout the not-logged-in header returns, and the login icons and guarded entries lead to
 * login screens. Two further tests cover a saved login meeting the server: an unknown token clears
 * the login, and a failing login-info request keeps the saved header. The controller is held in a
 * field so that waits and clicks always reach the current activity.
 */
package com.jy.toutiao.accounts;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.http.ReqUrlConstants;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.module.account.edit_info.personal.EditAccountInfoActivity;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.account.role.info.EditRoleInfoActivity;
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
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loggedOut;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.user;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    /**
     * Set by openMine and kept so later steps can pause and resume the same main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        loggedOut();
    }

    /** MainActivity on its 我的 tab. */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        // The not-logged-in layout exists once the mine page's view is built, whichever header
        // ends up visible.
        TestSupport.waitFor(() -> main.get().findViewById(R.id.layout_not_login) != null);
    }

    private void waitShown(int id) {
        TestSupport.waitFor(() -> main.get().findViewById(id).getVisibility() == View.VISIBLE);
    }

    private void opens(int id, Class<? extends Activity> screen) {
        click(main.get(), id);
        // Acc.next waits for the started intent, checks its class and takes it off the list, so
        // each click's screen is checked on its own.
        Acc.next(screen);
    }

    /** Job 7: name, counts and entries when logged in, the admin entry for an admin; after logout the three logins. */
    @Test
    public void minePage() {
        State.User u = user("我的页");
        State.User other = user("被关注");
        // u follows other, other follows u, and a third user follows u, giving one followee and
        // two fans.
        st().follows(u.id).add(other.id);
        st().follows(other.id).add(u.id);
        st().follows(user("粉丝").id).add(u.id);
        loginAs(u);
        openMine();
        waitShown(R.id.layout_login);
        assertEquals(View.GONE, main.get().findViewById(R.id.layout_not_login).getVisibility());
        assertEquals("我的页", text(main.get().findViewById(R.id.tv_name)));
        // The counts arrive from the server after the name is shown, so the test waits for the
        // fans text.
        TestSupport.waitFor(() -> "我的粉丝(2)".equals(text(main.get().findViewById(R.id.tv_fans))));
        assertEquals("关注(1)", text(main.get().findViewById(R.id.tv_follow)));
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_article_adminis).getVisibility());

        opens(R.id.layout_login, MineInfosView.class);
        opens(R.id.tv_msg, MessageListActivity.class);
        opens(R.id.tv_mine_article, MyArticleActivity.class);
        opens(R.id.tv_edit_user_info, EditAccountInfoActivity.class);
        opens(R.id.layout_role, EditRoleInfoActivity.class);
        opens(R.id.tv_fans, FansListActivity.class);
        opens(R.id.tv_follow, FollowAndFavActivity.class);
        opens(R.id.tv_fav, FollowAndFavActivity.class);
        opens(R.id.tv_channel, NewsChannelActivity.class);
        opens(R.id.tv_history, HistoryListActivity.class);
        opens(R.id.tv_feedback, FeedbackActivity.class);
        opens(R.id.tv_setting, SettingActivity.class);

        // The flag is changed on the server's user record, and the pause and resume must bring the
        // admin entry into view.
        u.isAdmin = true;
        main.pause().resume();
        waitShown(R.id.tv_article_adminis);
        opens(R.id.tv_article_adminis, AdminisActivity.class);

        // Logging out from the settings screen must update the main page that is still open.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.tv_log_out);
        waitShown(R.id.layout_not_login);
        assertEquals(View.GONE, main.get().findViewById(R.id.layout_login).getVisibility());
        assertEquals(0, AppConfig.UID);
        // After logout, the phone and QQ icons start their own screens, while messages and
        // favourites lead to login.
        opens(R.id.iv_phone, LoginActivity.class);
        opens(R.id.iv_qq, QQEntryActivity.class);
        opens(R.id.tv_msg, LoginActivity.class);
        opens(R.id.tv_fav, LoginActivity.class);
    }

    /** A saved login whose token the server does not know ("user_404") is dropped when the page shows. */
    @Test
    public void unknownTokenLogsOut() {
        LoginRsp stale = loginAs(user("过期"));
        synchronized (st()) {
            // Removing the token under the lock makes the server no longer recognise the saved
            // login.
            st().tokens.remove(stale.getToken());
        }
        openMine();
        TestSupport.waitFor(() -> SharedConfigManager.getIns().getLoginRsp() == null);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.layout_not_login).getVisibility());
        // Dropping the login also resets the token to empty.
        assertEquals("", AppConfig.TOKEN);
    }

    /** A saved login shows the logged-in header when the login info cannot be fetched (server down). */
    @Test
    public void savedLoginShownWhenTheServerIsDown() {
        loginAs(user("离线"));
        String info = ReqUrlConstants.GET_ACCOUNT_LOGIN_INFO;
        // Pointing the static info URL at a path the server lacks makes the fetch fail; finally
        // restores it so other tests see the real URL.
        ReqUrlConstants.GET_ACCOUNT_LOGIN_INFO = TestSupport.server().root() + "/no_such_endpoint";
        try {
            openMine();
            waitShown(R.id.layout_login);
            // The name shown comes from the saved login reply, not from the server.
            assertEquals("离线", text(main.get().findViewById(R.id.tv_name)));
        } finally {
            ReqUrlConstants.GET_ACCOUNT_LOGIN_INFO = info;
        }
    }
}
