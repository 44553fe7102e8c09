package com.jy.toutiao.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.module.account.region.SelectCityActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.jy.toutiao.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** A newly added user, signed in on the stand-in server and in the app, for each test. */
public abstract class ProfileTestBase {
    private static int seq;

    protected State state;
    protected State.User user;

    @Before
    public void signIn() {
        state = TestSupport.server().state();
        synchronized (state) {
            user = state.addUser(String.format("1665%07d", ++seq), "123456", "老用户");
            LoginRsp rsp = state.login(user);
            SharedConfigManager.getIns().setLoginRsp(rsp);
            AppConfig.UID = rsp.getUid();
            AppConfig.TOKEN = rsp.getToken();
        }
    }

    /** The profile the server keeps for the user (the last update_account_info). */
    protected JsonObject saved() {
        synchronized (state) {
            return user.profile == null ? new JsonObject() : user.profile.deepCopy();
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the item at this position of the RecyclerView once it is bound. */
    protected static void clickItem(RecyclerView rv, int position) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (item instanceof TextView ? item : item.findViewById(R.id.tv_option)).performClick();
    }

    /** Opens the region picker from this row and picks the province at p, then its city at c (c < 0: none). */
    protected static void pickRegion(Activity editor, int row, int p, int c) {
        editor.findViewById(row).performClick();
        SelectCityActivity provinces = open(shadowOf(editor).getNextStartedActivity(), SelectCityActivity.class);
        clickItem(provinces.findViewById(R.id.recycler_view), p);
        if (c >= 0) {
            SelectCityActivity cities = open(shadowOf(provinces).getNextStartedActivity(), SelectCityActivity.class);
            clickItem(cities.findViewById(R.id.recycler_view), c);
        }
    }

    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the last toast, also of the app's own toast view (UIUtils). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        TextView tv = v == null ? null : (TextView) v.findViewWithTag("TOASTTAG");
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
