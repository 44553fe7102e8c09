/*
 * A Q&A list item wrapping one QuestionBean with a read-only title and content. getQuestionBean
 * returns null while the field is unset.
 */
package com.jy.toutiao.model.entity.wenda;

/**
 * 问答列表数据（DiffCallback 使用）
 */
public class WendaArticleDataBean {

    private QuestionBean questionBean;

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public static class QuestionBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
