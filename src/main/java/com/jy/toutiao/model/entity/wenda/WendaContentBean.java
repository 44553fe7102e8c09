/*
 * Only nests AnsListBean, one answer with a read-only ansid and ans_url; the outer class has no
 * members.
 */
package com.jy.toutiao.model.entity.wenda;

/**
 * 回答列表数据（DiffCallback 使用）
 */
public class WendaContentBean {

    public static class AnsListBean {
        private String ansid;
        private String ans_url;

        public String getAnsid() {
            return ansid;
        }

        public String getAns_url() {
            return ans_url;
        }
    }
}
