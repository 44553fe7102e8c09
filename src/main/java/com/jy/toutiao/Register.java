package com.jy.toutiao;

import android.support.annotation.NonNull;

import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.common.LoadingEndBean;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.my_articles.MyArticlePresenter;
import com.jy.toutiao.ui.binder.common.LoadingEndViewBinder;
import com.jy.toutiao.ui.binder.common.LoadingViewBinder;
import com.jy.toutiao.ui.binder.my_article.MyArticleBinder;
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

    /** 我的作品：一个状态页的行 + 底部加载行 */
    public static void registerMyArticleItem(@NonNull MultiTypeAdapter adapter, MyArticlePresenter presenter, int status) {
        adapter.register(DocSummary.class, new MyArticleBinder(presenter, status));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }
}
