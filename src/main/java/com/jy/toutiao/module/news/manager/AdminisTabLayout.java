/*
 * Shows a TabLayout over a ViewPager, with one AdminisArticleListView page per document status.
 * Tab order is unchecked, nopasss, pass, each tab titled by its status name. onCreateView finds
 * the views, links the tabs to the pager, then builds the pages and sets the adapter. The header's
 * background takes SettingUtil's color when the view is built and on every resume. A single static
 * instance is created lazily and cleared in onDestroy. map keeps each page fragment by status
 * code, so a rebuilt view in the same instance reuses them.
 */
package com.jy.toutiao.module.news.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.module.news.manager.to_check.AdminisArticleListView;
import com.jy.toutiao.ui.adapter.base.BasePagerAdapter;
import com.jy.toutiao.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品tab view
 */
public class AdminisTabLayout extends Fragment {

    public final static String TAG = "NewsTabLayout";

    /**
     * Shared by every getInstance caller; null again once this fragment is destroyed.
     */
    private static AdminisTabLayout instance = null;

    private ViewPager viewPager;

    private BasePagerAdapter adapter;

    private List<Fragment> fragmentList;

    private List<String> titleList;

    private LinearLayout linearLayout;
    /**
     * Keyed by DocStatusEnum code. It is created with the fragment, not the view, so it outlives a
     * rebuilt view.
     */
    private Map<Integer, Fragment> map = new HashMap<>();

    private List<DocStatusEnum> bulidArticleList() {
        // The order added here is the tab order.
        List<DocStatusEnum> statusList = new ArrayList<>();
        statusList.add(DocStatusEnum.unchecked);
        statusList.add(DocStatusEnum.nopasss);
        statusList.add(DocStatusEnum.pass);
        return statusList;
    }

    public static AdminisTabLayout getInstance() {
        if (AdminisTabLayout.instance == null) {
            AdminisTabLayout.instance = new AdminisTabLayout();
        }
        return AdminisTabLayout.instance;
    }

    private void initData() {
        initTabs();

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);

        viewPager.setAdapter(adapter);
        // A limit of 15 is above the three pages, so every page is kept once created and none is
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(15);
    }

    private void initTabs() {
        List<DocStatusEnum> list = bulidArticleList();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        for (DocStatusEnum item : list) {
            AdminisArticleListView manageArticleListView = null;
            // A status with a fragment stored for its code reuses it rather than creating a second
            // page.
            if (map.containsKey(item.getCode())) {
                fragmentList.add(map.get(item.getCode()));
            } else {
                manageArticleListView = AdminisArticleListView.newInstance(item.getCode());
                fragmentList.add(manageArticleListView);
            }
            titleList.add(item.getName());
            // Only newly created fragments are stored; a reused fragment is already in map.
            if (manageArticleListView != null) {
                map.put(item.getCode(), manageArticleListView);
            }
        }
    }

    private void initView(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_news);
        viewPager = view.findViewById(R.id.view_pager_news);
        // The TabLayout follows the pager's adapter, so tabs appear once initData sets the adapter
        // later.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        linearLayout = view.findViewById(R.id.header_layout);
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine_article_tab, container, false);

        // initView must run first: initData sets the adapter on the viewPager that initView finds.
        initView(root);
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        // Drops the shared reference, so the next getInstance builds a new fragment.
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the color in case the setting changed while this screen was in the
        // background.
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

}
