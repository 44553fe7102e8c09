package com.jy.toutiao.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jy.toutiao.R;
import com.jy.toutiao.module.account.region.SelectCityActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.loginAs;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.user;
import static com.jy.toutiao.TestSupport.waitFor;

/** A newly added user, signed in on the stand-in server and in the app, for each test. */
public abstract class ProfileTestBase {

    protected State.User user;

    @Before
    public void signIn() {
        user = user("老用户");
        loginAs(user);
    }

    /** The profile the server keeps for the user (the last update_account_info). */
    protected JsonObject saved() {
        synchronized (st()) {
            return user.profile == null ? new JsonObject() : user.profile.deepCopy();
        }
    }

    /** Clicks the item at this position of the RecyclerView once it is bound. */
    protected static void clickItem(RecyclerView rv, int position) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (item instanceof TextView ? item : item.findViewById(R.id.tv_option)).performClick();
    }

    /** Opens the region picker from this row and picks the province at p, then its city at c (c < 0: none). */
    protected static void pickRegion(Activity editor, int row, int p, int c) {
        click(editor, row);
        SelectCityActivity provinces = open(SelectCityActivity.class, next()).get();
        clickItem(provinces.findViewById(R.id.recycler_view), p);
        if (c >= 0) {
            SelectCityActivity cities = open(SelectCityActivity.class, next()).get();
            clickItem(cities.findViewById(R.id.recycler_view), c);
        }
    }
}
