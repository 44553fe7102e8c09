/*
 * Activity base that offers subclasses a presenter through setPresenter during onCreate and
 * applies an optional status bar colour once creation has finished.
 */
package com.jy.toutiao.module.base;

import android.os.Build;
import android.os.Bundle;

public abstract class BasePresenterActivity<P> extends BaseActivity implements IBaseView<P> {

    protected P mPresenter;

    /** 子类在 setContentView 之后设置，onPostCreate 时生效 */
    protected int mStatusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, before the rest of a subclass's onCreate, with
        // mPresenter still null unless it was set earlier.
        setPresenter(mPresenter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Zero counts as unset, so a fully transparent colour cannot be applied.
        // Window.setStatusBarColor exists only from API 21.
        if (mStatusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mStatusBarColor);
        }
    }
}
