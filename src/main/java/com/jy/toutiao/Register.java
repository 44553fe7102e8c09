/*
 * Wires a MultiTypeAdapter for each list screen by mapping item classes to the binders that draw
 * them. Most registrations map one class to one binder, and some pass a presenter or a status into
 * the binder so rows can call back. The two article feeds map DocSummary to three binders,
 * choosing one per item by cover image count through a shared linker. Role option grids use
 * anonymous RoleOptionBinder subclasses that hand the label, the selection check and the toggle to
 * the screen's presenter. Paged lists also register the loading and end-of-list footer rows.
 */
package com.jy.toutiao;

import android.support.annotation.NonNull;

import com.jy.toutiao.model.entity.account.vo.ChildMeta;
import com.jy.toutiao.model.entity.channel.ChannelGroup;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.LoadingBean;
import com.jy.toutiao.model.entity.common.LoadingEndBean;
import com.jy.toutiao.model.entity.common.data.EduLevelEnum;
import com.jy.toutiao.model.entity.common.data.EducationEnum;
import com.jy.toutiao.model.entity.common.data.GradeEnum;
import com.jy.toutiao.model.entity.common.data.SubjectEnum;
import com.jy.toutiao.model.entity.common.data.TitleEnum;
import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.entity.search.SearchFooterBean;
import com.jy.toutiao.model.entity.search.SearchHeaderBean;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;
import com.jy.toutiao.module.account.region.city.CityViewPresenter;
import com.jy.toutiao.module.account.region.poi.PoiNodePresenter;
import com.jy.toutiao.module.account.role.parent_subject.EditParentSubjectPresenter;
import com.jy.toutiao.module.account.role.student_subject.EditStudentSubjectPresenter;
import com.jy.toutiao.module.account.role.teacher_subject.EditTeacherSubjectPresenter;
import com.jy.toutiao.module.fav.FavListPresenter;
import com.jy.toutiao.module.follow.fans.FansListPresenter;
import com.jy.toutiao.module.follow.home.FollowListPresenter;
import com.jy.toutiao.module.news.channel.NewChannelPresenter;
import com.jy.toutiao.module.news.manager.to_check.AdminisArticleListPresenter;
import com.jy.toutiao.module.news.my_articles.MyArticlePresenter;
import com.jy.toutiao.module.search.SearchResultPresenter;
import com.jy.toutiao.ui.adapter.manager.ManagerArticleBinder;
import com.jy.toutiao.ui.binder.channel.ChannelBinder;
import com.jy.toutiao.ui.binder.channel.ChannelGroupBinder;
import com.jy.toutiao.ui.binder.city.CityBinder;
import com.jy.toutiao.ui.binder.city.PoiBinder;
import com.jy.toutiao.ui.binder.common.LoadingEndViewBinder;
import com.jy.toutiao.ui.binder.common.LoadingViewBinder;
import com.jy.toutiao.ui.binder.fans.FansListViewBinder;
import com.jy.toutiao.ui.binder.fav.FavArticleTextViewBinder;
import com.jy.toutiao.ui.binder.follow.FollowListViewBinder;
import com.jy.toutiao.ui.binder.msg.MsgListViewBinder;
import com.jy.toutiao.ui.binder.my_article.MyArticleBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowLessImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowMoreImgeViewBinder;
import com.jy.toutiao.ui.binder.role.ChildMetaBinder;
import com.jy.toutiao.ui.binder.role.RoleOptionBinder;
import com.jy.toutiao.ui.binder.search.SearchHeaderViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHistoryFooterViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHistoryViewBinder;
import com.jy.toutiao.ui.binder.search.SearchHotViewBinder;
import com.jy.toutiao.ui.binder.search.SearchResultViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleLessImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleMoreImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleTextViewBinder;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表数据类型与 binder 的注册
 */
public class Register {

    /** 按封面图数量选行: 无图 / 1-2 张 / 3 张及以上 */
    public static void registerNewsArticleItem(@NonNull MultiTypeAdapter adapter) {
        // register(Class).to(...) makes a one-to-many mapping: the index the linker returns picks
        // among the binders in the order they are passed here.
        adapter.register(DocSummary.class)
                .to(new NewsArticleTextViewBinder(),
                        new NewsArticleLessImgeViewBinder(),
                        new NewsArticleMoreImgeViewBinder())
                .withLinker(BY_COVER_COUNT);
    }

    /** Index into the three binders given to to(): text, less images, more images. */
    private static final Linker<DocSummary> BY_COVER_COUNT = new Linker<DocSummary>() {
        @Override
        public int index(int position, @NonNull DocSummary item) {
            // Example: 0 covers gives 0 (text row), 1 or 2 covers give 1, and 3 or 5 covers give 2
            // (more-images row).
            int covers = item.getCoverImgs().size();
            return covers >= 3 ? 2 : covers > 0 ? 1 : 0;
        }
    };

    public static void registerChannelItem(@NonNull MultiTypeAdapter adapter, @NonNull NewChannelPresenter presenter) {
        // Group titles and channels share one list, each class drawn by its own binder. Only the
        // channel binder gets the presenter.
        adapter.register(ChannelGroup.class, new ChannelGroupBinder());
        adapter.register(UserChannelVo.class, new ChannelBinder(presenter));
    }

    /** 关注流，选行规则同 registerNewsArticleItem */
    public static void registerNewsFollowArticleItem(@NonNull MultiTypeAdapter adapter) {
        // Uses the same linker, so a follow-feed item gets the same row shape as the main feed for
        // the same cover count.
        adapter.register(DocSummary.class)
                .to(new NewsArticleFollowBinder(),
                        new NewsArticleFollowLessImgeViewBinder(),
                        new NewsArticleFollowMoreImgeViewBinder())
                .withLinker(BY_COVER_COUNT);
    }

    public static void registerCityItem(@NonNull CityViewPresenter presenter, @NonNull MultiTypeAdapter adapter) {
        // Cities and region nodes are both PoiNode, so the city screen and the POI screen differ
        // only in binder and presenter.
        adapter.register(PoiNode.class, new CityBinder(presenter));
    }

    public static void registerPoiItem(@NonNull PoiNodePresenter presenter, @NonNull MultiTypeAdapter adapter) {
        adapter.register(PoiNode.class, new PoiBinder(presenter));
    }

    public static void registerMsgListItem(@NonNull MultiTypeAdapter adapter) {
        adapter.register(MessageVo.class, new MsgListViewBinder());
    }

    /** 我的孩子: 某个孩子(slot)的年级格子 */
    public static void registerParentSubjectItem(@NonNull MultiTypeAdapter adapter,
                                                 final EditParentSubjectPresenter presenter, final byte slot) {
        // The anonymous binder captures presenter and slot, so every grade cell in this adapter
        // checks and toggles the same child slot. Each adapter therefore serves one child.
        adapter.register(GradeEnum.class, new RoleOptionBinder<GradeEnum>() {
            @Override
            protected String getName(GradeEnum item) {
                // Grades are labelled with getShowName, while the other option enums use getName.
                return item.getShowName();
            }

            @Override
            protected boolean isSelected(GradeEnum item) {
                // The selection state is read from the presenter per child slot, so the cell shows
                // whatever the presenter currently holds.
                return presenter.isSelected(slot, item);
            }

            @Override
            protected void update(boolean isAdd, GradeEnum item) {
                // Passes the add-or-remove flag and the grade to the presenter, scoped to this
                // slot.
                presenter.updateGrade(slot, isAdd, item);
            }
        });
    }

    /** 我是学生: 学历格子 */
    public static void registerStudentSubjectItem(@NonNull MultiTypeAdapter adapter,
                                                  final EditStudentSubjectPresenter presenter) {
        // The student screen has only education options, so one enum class and one binder cover
        // the grid.
        adapter.register(EducationEnum.class, new RoleOptionBinder<EducationEnum>() {
            @Override
            protected String getName(EducationEnum item) {
                return item.getName();
            }

            @Override
            protected boolean isSelected(EducationEnum item) {
                // The selection state is kept in the presenter, not in the binder.
                return presenter.isSelected(item);
            }

            @Override
            protected void update(boolean isAdd, EducationEnum item) {
                presenter.updateEducation(isAdd, item);
            }
        });
    }

    /** 我是教师: 职称、科目、学段三种格子一次注册 */
    public static void registerTeacherSubjectItem(@NonNull MultiTypeAdapter adapter,
                                                  final EditTeacherSubjectPresenter presenter) {
        // Registering three enum classes on one adapter lets title, subject and level cells share
        // one list. Each class forwards its toggle to its own presenter update method.
        adapter.register(TitleEnum.class, new RoleOptionBinder<TitleEnum>() {
            @Override
            protected String getName(TitleEnum item) {
                return item.getName();
            }

            @Override
            protected boolean isSelected(TitleEnum item) {
                return presenter.isSelected(item);
            }

            @Override
            protected void update(boolean isAdd, TitleEnum item) {
                // Title toggles go to updateTitles. Subjects and levels below use updateSubject
                // and updateEduLevel.
                presenter.updateTitles(isAdd, item);
            }
        });
        // Same pattern as titles, for subjects.
        adapter.register(SubjectEnum.class, new RoleOptionBinder<SubjectEnum>() {
            @Override
            protected String getName(SubjectEnum item) {
                return item.getName();
            }

            @Override
            protected boolean isSelected(SubjectEnum item) {
                return presenter.isSelected(item);
            }

            @Override
            protected void update(boolean isAdd, SubjectEnum item) {
                presenter.updateSubject(isAdd, item);
            }
        });
        // Same pattern again, for education levels.
        adapter.register(EduLevelEnum.class, new RoleOptionBinder<EduLevelEnum>() {
            @Override
            protected String getName(EduLevelEnum item) {
                return item.getName();
            }

            @Override
            protected boolean isSelected(EduLevelEnum item) {
                return presenter.isSelected(item);
            }

            @Override
            protected void update(boolean isAdd, EduLevelEnum item) {
                presenter.updateEduLevel(isAdd, item);
            }
        });
    }

    public static void registerChildItem(@NonNull MultiTypeAdapter adapter) {
        // Child entries use a plain binder with no presenter, so the rows themselves cannot call
        // back to a screen.
        adapter.register(ChildMeta.class, new ChildMetaBinder());
    }

    /** 我的作品：一个状态页的行 + 底部加载行 */
    public static void registerMyArticleItem(@NonNull MultiTypeAdapter adapter, MyArticlePresenter presenter, int status) {
        // status is passed into the binder, so each status page of the user's own articles draws
        // its rows for that status. The loading rows below are the list footer.
        adapter.register(DocSummary.class, new MyArticleBinder(presenter, status));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        // LoadingBean and LoadingEndBean rows give the list a footer while more items load and
        // after the last page.
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }

    public static void registerFavListItem(@NonNull FavListPresenter presenter, @NonNull MultiTypeAdapter adapter) {
        // Same footer rows as the article list, with the favourites binder receiving the
        // presenter.
        adapter.register(DocSummary.class, new FavArticleTextViewBinder(presenter));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }

    public static void registerFollowListItem(@NonNull MultiTypeAdapter adapter, @NonNull FollowListPresenter presenter) {
        // The follow and fans lists both hold UserFollowVo, and only the binder passed in differs.
        adapter.register(UserFollowVo.class, new FollowListViewBinder(presenter));
    }

    public static void registerFansListItem(@NonNull MultiTypeAdapter adapter, @NonNull FansListPresenter presenter) {
        adapter.register(UserFollowVo.class, new FansListViewBinder(presenter));
    }

    /** 搜索页的三个列表共用：历史头/尾、历史关键字、热词、结果 */
    public static void registerSearchListItem(@NonNull MultiTypeAdapter adapter, @NonNull SearchResultPresenter presenter) {
        // Only the header and footer binders get the presenter. The history, hot word and result
        // rows do not.
        adapter.register(SearchHeaderBean.class, new SearchHeaderViewBinder(presenter));
        adapter.register(SearchFooterBean.class, new SearchHistoryFooterViewBinder(presenter));
        adapter.register(SearchHistoryBean.class, new SearchHistoryViewBinder());
        adapter.register(KeyValueSort.class, new SearchHotViewBinder());
        // Search results use a single DocSummary binder, not the cover-count linker used by the
        // feeds.
        adapter.register(DocSummary.class, new SearchResultViewBinder());
    }

    public static void registerManagerArticleItem(@NonNull MultiTypeAdapter adapter, @NonNull AdminisArticleListPresenter presenter, int status) {
        // Same shape as registerMyArticleItem, but with the admin article binder.
        adapter.register(DocSummary.class, new ManagerArticleBinder(presenter, status));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }
}
