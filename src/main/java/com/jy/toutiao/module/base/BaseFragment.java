/*
 * Base fragment that inflates the subclass layout, binds the presenter, views and data in that
 * order, then loads data lazily. Activity creation and user-visibility changes both go through
 * prepareFetchData. That method calls fetchData only once per created view, and only when the view
 * exists and the fragment is visible. onDestroyView clears both flags, so a recreated view fetches
 * again.
 */
package com.jy.toutiao.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<T> extends Fragment implements IBaseView<T> {

    /**
     * Stays null until a subclass's setPresenter assigns it. A recreated view then finds it
     * already set.
     */
    protected T presenter;

    private boolean isViewCreated;
    private boolean isDataFetched;

    protected abstract int attachLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutId(), container, false);
        // Gets the current field, which is null on first creation, so implementations can create
        // the presenter once and keep it across view recreations.
        setPresenter(presenter);
        // initView and initData run after setPresenter, so both can use the presenter.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, not in onCreateView, so a visibility hint arriving earlier cannot start a
        // fetch before the activity is ready.
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before the view exists, for example from a pager, so prepareFetchData
        // rechecks isViewCreated.
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Cleared together so that the next created view loads its data again.
        isDataFetched = false;
    }

    /** 视图已创建且对用户可见时，懒加载一次数据 */
    private void prepareFetchData() {
        if (isViewCreated && getUserVisibleHint() && !isDataFetched) {
            // Set before fetchData, so a reentrant call cannot fetch a second time.
            isDataFetched = true;
            fetchData();
        }
    }

    /**
     * Empty hook; subclasses override it to start their first load.
     */
    public void fetchData() {
    }
}
