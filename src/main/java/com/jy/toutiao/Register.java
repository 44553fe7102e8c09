package com.jy.toutiao;

import android.support.annotation.NonNull;

import com.jy.toutiao.model.entity.channel.ChannelGroup;
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.account.vo.ChildMeta;
import com.jy.toutiao.model.entity.common.data.EduLevelEnum;
import com.jy.toutiao.model.entity.common.data.EducationEnum;
import com.jy.toutiao.model.entity.common.data.GradeEnum;
import com.jy.toutiao.model.entity.common.data.SubjectEnum;
import com.jy.toutiao.model.entity.common.data.TitleEnum;
import com.jy.toutiao.module.account.role.parent_subject.EditParentSubjectPresenter;
import com.jy.toutiao.module.account.role.student_subject.EditStudentSubjectPresenter;
import com.jy.toutiao.module.account.role.teacher_subject.EditTeacherSubjectPresenter;
import com.jy.toutiao.ui.binder.role.ChildMetaBinder;
import com.jy.toutiao.ui.binder.role.RoleOptionBinder;
import com.jy.toutiao.module.news.channel.NewChannelPresenter;
import com.jy.toutiao.ui.binder.channel.ChannelBinder;
import com.jy.toutiao.ui.binder.channel.ChannelGroupBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowLessImgeViewBinder;
import com.jy.toutiao.ui.binder.news.NewsArticleFollowMoreImgeViewBinder;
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

    /** 我的孩子: 某个孩子(slot)的年级格子 */
    public static void registerParentSubjectItem(@NonNull MultiTypeAdapter adapter,
                                                 final EditParentSubjectPresenter presenter, final byte slot) {
        adapter.register(GradeEnum.class, new RoleOptionBinder<GradeEnum>() {
            @Override
            protected String getName(GradeEnum item) {
                return item.getShowName();
            }

            @Override
            protected boolean isSelected(GradeEnum item) {
                return presenter.isSelected(slot, item);
            }

            @Override
            protected void update(boolean isAdd, GradeEnum item) {
                presenter.updateGrade(slot, isAdd, item);
            }
        });
    }

    /** 我是学生: 学历格子 */
    public static void registerStudentSubjectItem(@NonNull MultiTypeAdapter adapter,
                                                  final EditStudentSubjectPresenter presenter) {
        adapter.register(EducationEnum.class, new RoleOptionBinder<EducationEnum>() {
            @Override
            protected String getName(EducationEnum item) {
                return item.getName();
            }

            @Override
            protected boolean isSelected(EducationEnum item) {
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
                presenter.updateTitles(isAdd, item);
            }
        });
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
        adapter.register(ChildMeta.class, new ChildMetaBinder());
    }

    public static void registerChannelItem(@NonNull MultiTypeAdapter adapter, @NonNull NewChannelPresenter presenter) {
        adapter.register(ChannelGroup.class, new ChannelGroupBinder());
        adapter.register(UserChannelVo.class, new ChannelBinder(presenter));
    }

    /** 关注流，选行规则同 registerNewsArticleItem */
    public static void registerNewsFollowArticleItem(@NonNull MultiTypeAdapter adapter) {
        adapter.register(DocSummary.class)
                .to(new NewsArticleFollowBinder(),
                        new NewsArticleFollowLessImgeViewBinder(),
                        new NewsArticleFollowMoreImgeViewBinder())
                .withClassLinker(new ClassLinker<DocSummary>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DocSummary, ?>> index(int position, @NonNull DocSummary item) {
                        int covers = item.getCoverImgs().size();
                        if (covers >= 3) {
                            return NewsArticleFollowMoreImgeViewBinder.class;
                        }
                        if (covers > 0) {
                            return NewsArticleFollowLessImgeViewBinder.class;
                        }
                        return NewsArticleFollowBinder.class;
                    }
                });
    }
}
