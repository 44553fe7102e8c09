/*
 * The nested DataBean.CommentBean holds one comment's text and user_name, both read-only; neither
 * outer class has members of its own.
 */
package com.jy.toutiao.model.entity.news;

/**
 * 评论列表数据（DiffCallback 使用）
 */
public class NewsCommentBean {

    public static class DataBean {

        public static class CommentBean {
            private String text;
            private String user_name;

            public String getText() {
                return text;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
