/*
 * Base activity that installs the layout's Toolbar as the support action bar and turns the Up
 * arrow into an ordinary back press.
 */
package com.jy.toutiao.module.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jy.toutiao.R;

public class BaseActivity extends AppCompatActivity {

    /** 子类在 setContentView 之后设为 false（不另行绘制窗口） */
    protected boolean drawWindow = true;

    /** 使用布局中 id 为 toolbar 的 Toolbar 作为标题栏 */
    protected void initToolBar(String title) {
        // Defaults to no Up arrow.
        initToolBar(title, false);
    }

    protected void initToolBar(String title, boolean homeAsUp) {
        // Needs a Toolbar with id toolbar in the content view, so call this after setContentView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // If there is no action bar, the title and Up arrow are skipped without error.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow that homeAsUp enables, so Up behaves exactly like the
        // back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other item falls through to the default menu handling.
        return super.onOptionsItemSelected(item);
    }
}
