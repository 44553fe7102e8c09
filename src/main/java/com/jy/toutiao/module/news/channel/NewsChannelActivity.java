/*
 * Screen that lists all channels in a five-column grid, grouped under headings by sub-group, and
 * lets the user choose channels through NewChannelPresenter. onCreate sets up the views and the
 * adapter and then asks the presenter to load. The presenter answers with showChannels, which
 * flattens each sub-group into a heading followed by its channels. A single loading view is
 * switched between visible and gone for the load states. When the screen stops while finishing,
 * the selection is saved, and onSaved finishes the activity.
 */
package com.jy.toutiao.module.news.channel;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jy.toutiao.R;
import com.jy.toutiao.Register;
import com.jy.toutiao.model.entity.channel.ChannelGroup;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.common.data.ChannelSubGroupEnum;
import com.jy.toutiao.module.base.BasePresenterActivity;
import com.jy.toutiao.ui.widget.helper.ChannelSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsChannelActivity extends BasePresenterActivity<INewChannel.Presenter> implements INewChannel.View{
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private View mLoadingView;


    /**
     * Keeps the input order. Channels whose sub-group matches none of the codes used in
     * showChannels are never shown.
     */
    private List<UserChannelVo> getGroup(List<UserChannelVo> data, String code) {
        List<UserChannelVo> group = new ArrayList<>();
        for (UserChannelVo channelVo : data) {
            if (TextUtils.equals(channelVo.getSubGroup(), code)) {
                group.add(channelVo);
            }
        }
        return group;
    }



    private void initList() {
        adapter = new MultiTypeAdapter(new Items());
        // The cast needs mPresenter to be the NewChannelPresenter that setPresenter creates.
        Register.registerChannelItem(adapter, (NewChannelPresenter) mPresenter);
        // The column count of 5 must match the 5 given to the spacing decoration below, or the
        // spacing no longer lines up with the columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        // Group headers take the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A heading spans all 5 columns and a channel spans 1, so the channels after each
                // heading start a new row and fill it five at a time.
                return adapter.getItems().get(position) instanceof ChannelGroup ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // getDimension returns pixels as a float; the cast below drops the fraction.
        float spacing = getResources().getDimension(R.dimen.channel_spaceing);
        recyclerView.addItemDecoration(new ChannelSpacingItemDecoration(5, (int) spacing, false));
        recyclerView.setAdapter(adapter);



    }

    private void initView() {
        initToolBar("频道选择", true);
        mStatusBarColor = Color.parseColor("#808080");

        recyclerView = findViewById(R.id.recycler_view);
        mLoadingView = findViewById(R.id.layout_loading);
        initList();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_channel);
        initView();
        // Loading starts only after initList, because showChannels writes into the adapter that
        // initList creates.
        mPresenter.doRefresh();

    }

    @Override
    public void onHideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSaved(){
        finish();
    }

    @Override
    public void onShowLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowNetError() {
        // An error only hides the loading view; nothing else is shown.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The selection is saved when the screen is left, once the channels have loaded (before
        // that the selection is empty). Going to the background saves nothing and keeps the screen.
        if (isFinishing() && !adapter.getItems().isEmpty()) mPresenter.saveChannel();
    }

    @Override
    public void setPresenter(INewChannel.Presenter presenter) {
        mPresenter = new NewChannelPresenter(this);
    }

    @Override
    public void showChannels(List<UserChannelVo> dataList) {
        // Builds eight sections in a fixed order. Each section is a heading (the sub-group name
        // plus ":") followed by its channels, and an empty sub-group still gets its heading.
        Items items = new Items();
        items.add(new ChannelGroup(ChannelSubGroupEnum.xk_xiaoxue.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.xk_xiaoxue.getCode()));
        items.add(new ChannelGroup(ChannelSubGroupEnum.xk_chuzhong.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.xk_chuzhong.getCode()));
        items.add(new ChannelGroup(ChannelSubGroupEnum.xk_gaozhong.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.xk_gaozhong.getCode()));
        items.add(new ChannelGroup(ChannelSubGroupEnum.xk_daxue.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.xk_daxue.getCode()));
        items.add(new ChannelGroup(ChannelSubGroupEnum.xk_yey.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.xk_yey.getCode()));

        items.add(new ChannelGroup(ChannelSubGroupEnum.zhaosheng.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.zhaosheng.getCode()));
        items.add(new ChannelGroup(ChannelSubGroupEnum.suyang.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.suyang.getCode()));
        items.add(new ChannelGroup(ChannelSubGroupEnum.qita.getName() + ":"));
        items.addAll(getGroup(dataList, ChannelSubGroupEnum.qita.getCode()));

        // The whole list is replaced and redrawn, and the span lookup reads these new items by
        // position.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

}
