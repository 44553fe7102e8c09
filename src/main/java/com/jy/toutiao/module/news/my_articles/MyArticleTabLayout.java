/*
 * Fragment that shows one MyArticleView page per document status in a ViewPager with tabs. A
 * single static instance is handed out by getInstance and cleared in onDestroy. onCreateView links
 * the tabs to the pager, then builds the pages, reusing any page already held for a status code,
 * and installs the pager adapter.
 */
package com.jy.toutiao.module.news.my_articles;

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
import com.jy.toutiao.ui.adapter.base.BasePagerAdapter;
import com.jy.toutiao.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  我的作品列表界面
 */
public class MyArticleTabLayout extends Fragment {

    public static final String TAG = "NewsTabLayout";

    /**
     * Shared instance; onDestroy resets it to null so the next getInstance builds a fresh
     * fragment.
     */
    private static MyArticleTabLayout instance = null;
    private ViewPager viewPager;
    private BasePagerAdapter adapter;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    /**
     * Pages by status code, kept across view recreation so initTabs reuses the same fragments
     * instead of creating new ones.
     */
    private Map<Integer, Fragment> map = new HashMap<>();
    private LinearLayout linearLayout;

    /**
     * Tab and page order follows the order of this list.
     */
    private List<DocStatusEnum> bulidArticleList() {
        List<DocStatusEnum> tabValues = new ArrayList<>();
        tabValues.add(DocStatusEnum.draft);
        tabValues.add(DocStatusEnum.unchecked);
        tabValues.add(DocStatusEnum.nopasss);
        tabValues.add(DocStatusEnum.checked);

        return tabValues;
    }

    public static MyArticleTabLayout getInstance() {
        if (instance == null) {
            instance = new MyArticleTabLayout();
        }
        return instance;
    }

    private void initData() {
        initTabs();
        adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // A limit of 15 is above the four pages, so every page stays alive and keeps its loaded
        // list while swiping.
        viewPager.setOffscreenPageLimit(15);
    }

    private void initTabs() {
        List<DocStatusEnum> tabValues = bulidArticleList();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        for (DocStatusEnum value : tabValues) {
            MyArticleView view = null;
            // An existing page for this code is reused; only newly created pages are put into the
            // map below.
            if(map.containsKey(value.getCode())) {
                fragmentList.add(map.get(value.getCode()));
            } else {
                view = MyArticleView.newInstance(value.getCode());
                fragmentList.add(view);
            }
            titleList.add(value.getName());
            if (view != null) {
                map.put(value.getCode(), view);
            }
        }
    }

    private void initView(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_news);
        viewPager = view.findViewById(R.id.view_pager_news);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        linearLayout = view.findViewById(R.id.header_layout);
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mine_article_tab, container, false);
        this.initView(view);
        this.initData();
        return view;
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the header color on resume so a color changed elsewhere shows on return.
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }
}
