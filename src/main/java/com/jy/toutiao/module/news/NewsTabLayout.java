/*
 * Top-level news fragment: one pager page per parent channel, where a channel with children gets a
 * NewsSubTabLayout and any other gets an article list for the user. getInstance hands out one
 * shared fragment until onDestroy clears it. Tabs are built when the channel source answers, the
 * fragment registers itself with EventBus in the same call, and a ChannelEvent clears the page
 * cache and builds the tabs again. onDoubleClick refreshes the visible page when it is a list.
 */
package com.jy.toutiao.module.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.InitApp;
import com.jy.toutiao.R;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.ChannelEvent;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.source.IChannelModel;
import com.jy.toutiao.module.account.login.LoginActivity;
import com.jy.toutiao.module.base.BaseListFragment;
import com.jy.toutiao.module.news.article.NewsArticleView;
import com.jy.toutiao.module.news.channel.NewsChannelActivity;
import com.jy.toutiao.ui.adapter.base.BasePagerAdapter;
import com.jy.toutiao.util.SettingUtil;
import com.jy.toutiao.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsTabLayout extends Fragment {

    public static final String TAG = "NewsTabLayout";

    private List<String> titleList;
    private List<Fragment> fragmentList;
    private BasePagerAdapter adapter;
    private ViewPager viewPager;
    private static NewsTabLayout instance = null;
    private LinearLayout linearLayout;

    private Map<String, Fragment> map = new HashMap<>();

    /**
     * Lazily creates the shared fragment; after onDestroy sets instance back to null, the next
     * call makes a new one.
     */
    public static NewsTabLayout getInstance() {
        if (instance == null) {
            instance = new NewsTabLayout();
        }
        return instance;
    }


    private void initView(View view) {
        TabLayout tab_layout = view.findViewById(R.id.tab_layout_news);
        viewPager = view.findViewById(R.id.view_pager_news);

        tab_layout.setupWithViewPager(viewPager);
        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

        ImageView iv_add = view.findViewById(R.id.add_channel_iv);
        iv_add.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A uid of 0 is treated as logged out: the user is told to sign in and sent to
                // login instead of channel editing.
                if( AppConfig.UID == 0 ){
                    UIUtils.showToastShort("请先登录");
                    LoginActivity.start( getActivity());
                }else{
                    Intent intent = new Intent(getActivity(), NewsChannelActivity.class);
                    startActivity(intent);

                    // 百度统计:编辑频道
                    StatService.onEvent(getActivity(), "edit_channel", "main");
                }

            }
        } );

        linearLayout = view.findViewById(R.id.header_layout);
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

    private void initData() {

        initTabs();
    }

    private void initTabs() {

        // The channel list may arrive later through the callback, so the pager is filled then; the
        // EventBus registration below runs right away.
        NewsManager.getIns().getAllChannel( new IChannelModel.LoadChannelOrDefaultCallback() {
            @Override
            public void onChannelLoaded(ChannelAllInOneVo allChannel) {
                // The screen may have gone before the answer came: nothing to build then.
                if (!isAdded()) return;

                List<UserChannelVo> list = NewsManager.getIns().getParentChannel(InitApp.AppContext,
                        allChannel);

                fragmentList = new ArrayList<>();
                titleList = new ArrayList<>();
                for (final UserChannelVo userChannelVo : list) {

                    Fragment fragment = null;
                    String channelCode = userChannelVo.getChannelCode();

                    //判断是否有子频道,有就使用子频道的 tab 页
                    if (userChannelVo.getHasChild()) {
                        fragment = NewsSubTabLayout.newInstance(userChannelVo);
                    } else {
                        DocListReq req = new DocListReq();
                        req.setUid( AppConfig.UID);
                        req.setChannelCode(channelCode);
                        // Other channels get an article list keyed by uid and channel code.
                        fragment = NewsArticleView.newInstance(req);
                    }

                    fragmentList.add(fragment);

                    titleList.add(userChannelVo.getChannel());
                }

                // fragmentList and titleList stay the same length, one entry per parent channel,
                // so pager index and title index match.
                adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
                viewPager.setAdapter( adapter );
                // Keeps one page on each side of the current one alive in the pager.
                viewPager.setOffscreenPageLimit( 1 );
            }
        } );

        // Checked first because initTabs runs again on every ChannelEvent and on each view
        // rebuild, and EventBus throws on a second registration.
        if( !EventBus.getDefault().isRegistered( this )){

            EventBus.getDefault().register( this );
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_tab, container, false);
        initView( view );

        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters and clears the shared instance together, so a later getInstance gets a
        // fresh, unregistered fragment.
        EventBus.getDefault().unregister( this );
        if (null != instance){
            instance = null;
        }

        super.onDestroy();
    }

    public void onDoubleClick() {
        // Nothing to refresh before the first channel load has filled the lists.
        if (titleList == null || titleList.size() <= 0||null == fragmentList||fragmentList.size()<=0) {
            return;
        }
        // The current pager index also indexes fragmentList, which holds the adapter's pages in
        // order.
        int current = viewPager.getCurrentItem();
        Fragment fragment = fragmentList.get(current);
        // 含子频道的 tab 页不是列表页,不能直接刷新
        if (fragment instanceof BaseListFragment) {
            BaseListFragment baseListFragment = (BaseListFragment) fragment;
            baseListFragment.onRefresh();
        }
    }

    @Subscribe
    public void onChannelEvent( ChannelEvent event ){

        // Clears the page cache and rebuilds the tabs from the channel source.
        map.clear();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repaints the header with the current setting colour each time the page resumes.
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }
}
