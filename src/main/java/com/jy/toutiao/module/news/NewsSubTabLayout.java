/*
 * Fragment that shows a second row of tabs under a parent channel. newInstance stores the parent
 * channel in the arguments; onCreateView wires the tab strip to the pager, then asks the channel
 * source for all channels, passes them with the parent to getChildChannel and builds one article
 * list page per returned channel. Pages are cached by channel code in map so a rebuild reuses
 * them, and each tab gets a custom title view whose colour the selection callbacks switch between
 * the selected and unselected colours.
 */
package com.jy.toutiao.module.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.R;
import com.jy.toutiao.domain.NewsManager;
import com.jy.toutiao.model.entity.channel.ChannelAllInOneVo;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.news.DocListReq;
import com.jy.toutiao.model.source.IChannelModel;
import com.jy.toutiao.module.news.article.NewsArticleView;
import com.jy.toutiao.ui.adapter.base.BasePagerAdapter;
import com.jy.toutiao.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsSubTabLayout extends Fragment implements TabLayout.OnTabSelectedListener {

    private static final String TAG = "NewsSubTabLayout";

    /**
     * titleList and fragmentList are filled together in initTabs, so index i in one matches index
     * i in the other and the pager page at i.
     */
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private BasePagerAdapter adapter;
    private TabLayout tab_layout;
    private ViewPager viewPager;
    private View mRootView;
    private UserChannelVo mChannelVo;
    private LinearLayout linearLayout;

    // 按频道代码缓存已创建的子频道 fragment
    private Map<String, Fragment> map = new HashMap<>();


    private void initView(View view) {
        tab_layout = view.findViewById(R.id.tab_layout_news);
        viewPager = view.findViewById(R.id.view_pager_news);

        // From here on the tab strip takes its tabs from the pager adapter's titles whenever an
        // adapter is set, which initTabItem depends on.
        tab_layout.setupWithViewPager( viewPager );
        tab_layout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.addOnTabSelectedListener( this );

        linearLayout = view.findViewById(R.id.header_layout);
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }

    private void initData() {

        Bundle bundle = getArguments();
        // Reads the parent channel under the same TAG key that newInstance wrote it with; initTabs
        // needs it to ask for the child channels.
        mChannelVo = (UserChannelVo) bundle.getSerializable(TAG);
        initTabs();

    }

    /**
     * Must run after the pager has its adapter, since getTabAt(i) needs a tab for each title.
     */
    private void initTabItem() {
        LayoutInflater inflater = getLayoutInflater();

        for (int i = 0; i < titleList.size(); i++) {
            View view = inflater.inflate(R.layout.news_sub_tab_item, null);
            TextView top_title = view.findViewById(R.id.tv_title);

            // The first tab starts in the selected colour because the pager opens on page 0.
            if(i == 0){
                top_title.setTextColor(Color.parseColor("#248DF8"));
            }else{
                top_title.setTextColor(Color.parseColor("#8A8A8A"));
            }
            top_title.setText(titleList.get(i));
            tab_layout.getTabAt(i).setCustomView(view);
        }
        // The divider under the tabs is hidden when there are no child pages.
        mRootView.findViewById(R.id.line).setVisibility(fragmentList.size()<=0?View.GONE:View.VISIBLE);

    }

    private void initTabs() {

        NewsManager.getIns().getAllChannel(new IChannelModel.LoadChannelOrDefaultCallback() {
            @Override
            public void onChannelLoaded(ChannelAllInOneVo allChannel) {
                // The tab may have left its screen before the answer came: nothing to build then.
                if (!isAdded()) return;
                List<UserChannelVo> list = NewsManager.getIns().getChildChannel(
                        getActivity(),
                        mChannelVo,
                        allChannel);

                fragmentList = new ArrayList<>();
                titleList = new ArrayList<>();
                for (final UserChannelVo userChannelVo : list) {

                    Fragment fragment = null;
                    String channelCode = userChannelVo.getChannelCode();
                    // A cached page gets a new arguments bundle with the same uid and channel
                    // code; fragment stays null so the map entry is left as it is.
                    if (map.containsKey(channelCode)) {
                        DocListReq req = new DocListReq();
                        req.setUid(AppConfig.UID);
                        req.setChannelCode(channelCode);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TAG, req);
                        map.get(channelCode).setArguments(bundle);

                        fragmentList.add(map.get(channelCode));
                    } else {
                        DocListReq req = new DocListReq();
                        req.setUid(AppConfig.UID);
                        req.setChannelCode(channelCode);

                        // A new page is built from the request and remembered under its channel
                        // code just below.
                        fragment = NewsArticleView.newInstance(req);
                        fragmentList.add(fragment);
                    }


                    // The title is added for every channel, cached or new, keeping both lists the
                    // same length.
                    titleList.add(userChannelVo.getChannel());

                    if (fragment != null) {
                        map.put(userChannelVo.getChannelCode(), fragment);
                    }
                }

                // Setting the adapter makes the tab strip build its tabs from titleList before
                // initTabItem styles them.
                adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
                viewPager.setAdapter(adapter);

                initTabItem();
            }
        });
    }


    public static NewsSubTabLayout newInstance(UserChannelVo userChannelVo) {
        Bundle args = new Bundle();
        args.putSerializable(TAG, userChannelVo);
        NewsSubTabLayout fragment = new NewsSubTabLayout();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_news_sub_tab, container, false);
        initView(mRootView);
        initData();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repaints the header on each resume so a colour changed elsewhere while away shows up.
        linearLayout.setBackgroundColor(SettingUtil.getInstance().getColor());
    }



    /**
     * Selected and reselected tabs take the selected colour, unselected ones the other colour;
     * tabs with no custom view, as before initTabItem runs, are skipped.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
            tv_title.setTextColor(Color.parseColor("#248DF8"));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
            tv_title.setTextColor(Color.parseColor("#8A8A8A"));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
            tv_title.setTextColor(Color.parseColor("#248DF8"));
        }
    }

}
