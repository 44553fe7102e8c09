package com.jy.toutiao;

import android.support.annotation.NonNull;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.entity.search.SearchFooterBean;
import com.jy.toutiao.model.entity.search.SearchHeaderBean;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.module.fav.FavListPresenter;
import com.jy.toutiao.module.follow.fans.FansListPresenter;
import com.jy.toutiao.module.follow.home.FollowListPresenter;
import com.jy.toutiao.module.news.manager.to_check.AdminisArticleListPresenter;
import com.jy.toutiao.module.search.SearchResultPresenter;
import com.jy.toutiao.ui.adapter.manager.ManagerArticleBinder;
import com.jy.toutiao.ui.binder.fans.FansListViewBinder;
import com.jy.toutiao.ui.binder.fav.FavArticleTextViewBinder;
import com.jy.toutiao.ui.binder.follow.FollowListViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHeaderViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHistoryFooterViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHistoryViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHotViewBinder;
import com.jy.toutiao.ui.binder.search.SearchResultViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleLessImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleMoreImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleTextViewBinder;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表数据类型与 binder 的注册
 */
public class Register {

    /** 按封面图数量选行: 无图 / 1-2 张 / 3 张及以上 */
    public static void registerNewsArticleItem(@NonNull MultiTypeAdapter adapter) {
        adapter.register(DocSummary.class)
                .to(new NewsArticleTextViewBinder(),
                        new NewsArticleLessImgeViewBinder(),
                        new NewsArticleMoreImgeViewBinder())
                .withClassLinker(new ClassLinker<DocSummary>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DocSummary, ?>> index(int position, @NonNull DocSummary item) {
                        int covers = item.getCoverImgs().size();
                        if (covers >= 3) {
                            return NewsArticleMoreImgeViewBinder.class;
                        }
                        if (covers > 0) {
                            return NewsArticleLessImgeViewBinder.class;
                        }
                        return NewsArticleTextViewBinder.class;
                    }
                });
    }

    public static void registerFavListItem(@NonNull FavListPresenter presenter, @NonNull MultiTypeAdapter adapter) {
        adapter.register(DocSummary.class, new FavArticleTextViewBinder(presenter));
    }

    public static void registerFollowListItem(@NonNull MultiTypeAdapter adapter, @NonNull FollowListPresenter presenter) {
        adapter.register(UserFollowVo.class, new FollowListViewBinder(presenter));
    }

    public static void registerFansListItem(@NonNull MultiTypeAdapter adapter, @NonNull FansListPresenter presenter) {
        adapter.register(UserFollowVo.class, new FansListViewBinder(presenter));
    }

    /** 搜索页的三个列表共用：历史头/尾、历史关键字、热词、结果 */
    public static void registerSearchListItem(@NonNull MultiTypeAdapter adapter, @NonNull SearchResultPresenter presenter) {
        adapter.register(SearchHeaderBean.class, new SearchHeaderViewBinder(presenter));
        adapter.register(SearchFooterBean.class, new SearchHistoryFooterViewBinder(presenter));
        adapter.register(SearchHistoryBean.class, new SearchHistoryViewBinder());
        adapter.register(KeyValueSort.class, new SearchHotViewBinder());
        adapter.register(DocSummary.class, new SearchResultViewBinder());
    }

    public static void registerManagerArticleItem(@NonNull MultiTypeAdapter adapter, @NonNull AdminisArticleListPresenter presenter, int status) {
        adapter.register(DocSummary.class, new ManagerArticleBinder(presenter, status));
    }
}
