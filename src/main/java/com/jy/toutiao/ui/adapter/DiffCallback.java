/*
 * Tells DiffUtil how to compare two lists of RecyclerView items, with type picking the bean class
 * and the fields that define identity and content. notifyDataSetChanged is the usual entry: it
 * wraps both lists, runs the diff with move detection and dispatches the inserts, removals, moves
 * and changes to the adapter. Only the NEWS_COMMENT, MUlTI_NEWS, WENDA_ARTICLE and WENDA_CONTENT
 * types are compared. For any other type both checks return false, so every old item is removed
 * and every new one inserted.
 */
package com.jy.toutiao.ui.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.model.entity.news.NewsCommentBean;
import com.jy.toutiao.model.entity.wenda.WendaArticleDataBean;
import com.jy.toutiao.model.entity.wenda.WendaContentBean;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {

    /**
     * Type codes given by callers; the list elements must be of the class that the matching case
     * casts to.
     */
    public static final int JOKE = 1;
    public static final int PHOTO = 2;
    public static final int NEWS_COMMENT = 5;
    public static final int JOKE_COMMENT = 6;
    public static final int MUlTI_NEWS = 7;
    public static final int WENDA_ARTICLE = 8;
    public static final int WENDA_CONTENT = 9;
    public static final int SEARCH = 10;
    public static final int MUlTI_MEDIA = 11;
    public static final int MEDIA_WENDA = 12;


    private int type;

    private List oldList, newList;

    public DiffCallback(List oldList, List newList, int type) {
        this.oldList = oldList;
        this.newList = newList;
        this.type = type;
    }

    /**
     * Passing true makes DiffUtil detect moves: with MUlTI_NEWS, old [id 1, id 2] and new [id 2,
     * id 1] are reported as a move rather than as changes to both rows.
     */
    public static void notifyDataSetChanged(List oldList, List newList, int type, RecyclerView.Adapter adapter) {
        DiffCallback callback = new DiffCallback(oldList, newList, type);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, true);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        // Starts false, so a thrown exception, such as a wrong element class or a null field,
        // counts the pair as different items.
        boolean isSame = false;
        try {
            switch (type) {
                case NEWS_COMMENT:
                    // Comments are matched by their text alone, so two comments with equal text
                    // count as the same item.
                    isSame = ((NewsCommentBean.DataBean.CommentBean) oldList.get(oldItemPosition)).getText()
                            .equals(((NewsCommentBean.DataBean.CommentBean) newList.get(newItemPosition)).getText());
                    break;
                case MUlTI_NEWS:
                    // A news item needs the same id and the same list label. TextUtils.equals
                    // counts two null labels as equal, and the same id under a different label
                    // counts as a new item.
                    isSame = ((DocSummary) oldList.get(oldItemPosition)).getId() == ((DocSummary) newList.get(newItemPosition)).getId()
                            && TextUtils.equals((((DocSummary) oldList.get(oldItemPosition)).getListLabel()), ((DocSummary) newList.get(newItemPosition)).getListLabel());
                    break;
                case WENDA_ARTICLE:
                    // Questions are matched by title; answers, in the next case, are matched by
                    // answer id.
                    isSame = ((WendaArticleDataBean) oldList.get(oldItemPosition)).getQuestionBean().getTitle()
                            .equals(((WendaArticleDataBean) newList.get(newItemPosition)).getQuestionBean().getTitle());
                    break;
                case WENDA_CONTENT:
                    isSame = ((WendaContentBean.AnsListBean) oldList.get(oldItemPosition)).getAnsid()
                            .equals(((WendaContentBean.AnsListBean) newList.get(newItemPosition)).getAnsid());
                    break;

            }
        } catch (Exception e) {
        }
        return isSame;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // When this returns false for a matched pair, DiffUtil reports a change and the row is
        // rebound.
        boolean isSame = false;
        try {
            switch (type) {
                case NEWS_COMMENT:
                    // A comment's content is judged by its user name only.
                    isSame = ((NewsCommentBean.DataBean.CommentBean) oldList.get(oldItemPosition)).getUser_name()
                            .equals(((NewsCommentBean.DataBean.CommentBean) newList.get(newItemPosition)).getUser_name());
                    break;
                case MUlTI_NEWS:
                    // DiffUtil calls this only after areItemsTheSame returned true, which already
                    // required equal ids. So the title and description decide whether the row is
                    // rebound with the refreshed item.
                    isSame = TextUtils.equals(((DocSummary) oldList.get(oldItemPosition)).getTitle(), ((DocSummary) newList.get(newItemPosition)).getTitle())
                            && TextUtils.equals(((DocSummary) oldList.get(oldItemPosition)).getDescription(), ((DocSummary) newList.get(newItemPosition)).getDescription());
                    break;
                case WENDA_ARTICLE:
                    // Question content, and in the next case the answer URL, decide whether a
                    // matched row is rebound.
                    isSame = ((WendaArticleDataBean) oldList.get(oldItemPosition)).getQuestionBean().getContent()
                            .equals(((WendaArticleDataBean) newList.get(newItemPosition)).getQuestionBean().getContent());
                    break;
                case WENDA_CONTENT:
                    isSame = ((WendaContentBean.AnsListBean) oldList.get(oldItemPosition)).getAns_url()
                            .equals(((WendaContentBean.AnsListBean) newList.get(newItemPosition)).getAns_url());
                    break;

            }
        } catch (Exception e) {
        }
        return isSame;
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so a null old list turns the whole new list into inserts.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }
}
