/*
 * A pager fragment that shows three fixed channel tabs and swipes between them. initTabs lists the
 * channels daxue_xinwen, daxue_zhaosheng and daxue_wangzhi. For each one it takes the fragment
 * cached in map under its code or creates one: a DaoHangFragment web page for daxue_wangzhi,
 * otherwise a NewsArticleView for a request carrying AppConfig.UID and the code. initData runs
 * initTabs, wraps fragmentList and titleList, which share the same order, in a BasePagerAdapter,
 * and registers the fragment on EventBus. onCreateView runs it once, and every ChannelEvent clears
 * the cache and runs it again, so all tabs get new fragments. onDoubleClick refreshes the current
 * tab if it is a list fragment. One instance is shared through getInstance and is forgotten when
 * it is destroyed.
 */
package com.jy.toutiao.module.news.daxue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.channel.ChannelEvent;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.common.data.ChannelEnum;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.module.news.article.NewsArticleView;
import com.jy.toutiao.ui.adapter.base.BasePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaXueNewsTabLayout extends Fragment {

    public static final String TAG = "NewsTabLayout";

    private LinearLayout linearLayout;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private BasePagerAdapter adapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;

    /**
     * Cache from channel code to tab fragment; it lives as long as this object, so rebuilding the
     * tabs reuses fragments unless onChannelEvent cleared it.
     */
    private Map<String, Fragment> map = new HashMap<>();

    private static DaXueNewsTabLayout instance = null;

    /**
     * Lazily made and not synchronised, so it is meant for the main thread; after onDestroy clears
     * the field, the next call makes a new instance.
     */
    public static DaXueNewsTabLayout getInstance() {
        if (instance == null) {
            instance = new DaXueNewsTabLayout();
        }
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daxue_news_tab, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        if (instance != null) {
            instance = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onDoubleClick() {

        if (titleList != null && titleList.size() > 0) {
            if (fragmentList != null && fragmentList.size() > 0) {
                int currentItem = viewPager.getCurrentItem();
                // Both lists were passed to the adapter in the same order, so the pager's current
                // item index selects the matching fragment.
                Fragment current = fragmentList.get(currentItem);
                // the navigation tab is a plain web page and has nothing to refresh
                if (current instanceof BaseListFragment) {
                    BaseListFragment baseListFragment = (BaseListFragment) current;
                    baseListFragment.onRefresh();
                }
            }
        }

    }



    private void initData() {

        initTabs();

        adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);

        viewPager.setAdapter(adapter);
        // With only three tabs, a limit of 15 keeps every tab fragment alive while swiping instead
        // of destroying the pages that leave the screen.
        viewPager.setOffscreenPageLimit(15);

        // initData runs again on each ChannelEvent; EventBus throws if the same subscriber is
        // registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initTabs() {
        List<UserChannelVo> userChannelVos = new ArrayList<>();

        UserChannelVo vo = new UserChannelVo();
        vo.setChannelCode(ChannelEnum.daxue_xinwen.getCode());
        vo.setChannel(ChannelEnum.daxue_xinwen.getName());
        userChannelVos.add(vo);

        vo = new UserChannelVo();
        vo.setChannelCode(ChannelEnum.daxue_zhaosheng.getCode());
        vo.setChannel(ChannelEnum.daxue_zhaosheng.getName());
        userChannelVos.add(vo);

        vo = new UserChannelVo();
        vo.setChannelCode(ChannelEnum.daxue_wangzhi.getCode());
        vo.setChannel(ChannelEnum.daxue_wangzhi.getName());
        userChannelVos.add(vo);

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        for (UserChannelVo model : userChannelVos) {
            // Stays null when the cached fragment is reused, so the map entry below is written
            // only for newly created fragments.
            Fragment fragment = null;
            String code = model.getChannelCode();

            if (map.containsKey(code)) {
                fragmentList.add(map.get(code));
            } else {
                // The request is built for every channel, but only the NewsArticleView tabs use
                // it.
                DocListReq req = new DocListReq();
                req.setUid(AppConfig.UID);
                req.setChannelCode(code);

                if (code == ChannelEnum.daxue_wangzhi.getCode()) {
                    fragment = DaoHangFragment.newInstance();
                } else {
                    fragment = NewsArticleView.newInstance(req);
                }
                fragmentList.add(fragment);
            }
            // Titles are added for cached and new fragments alike, keeping titleList index-aligned
            // with fragmentList.
            titleList.add(model.getChannel());
            if (fragment != null)
                map.put(code, fragment);
        }
    }

    private void initView(View view) {

        tabLayout = view.findViewById(R.id.tab_layout_news);
        viewPager = view.findViewById(R.id.view_pager_news);

        // Linked before any adapter exists; the tab titles come from the adapter that initData
        // sets later.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


    }


    @Subscribe
    public void onChannelEvent(ChannelEvent event) {
        // Emptying the cache makes the next initData create a new fragment for every tab and
        // replace the adapter.
        map.clear();
        initData();
    }

}
