/*
 * Binds DocSummary rows for a list of the user's own documents. The two action labels depend on
 * the status given to the constructor, not on the item, so every row from one binder shows the
 * same actions. onBindViewHolder fills the title and abstract, calls resetEditView to label the
 * left and right actions for that status, and wires both labels to onLeftClick and onRightClick.
 * Those two methods switch on the same status to forward the item to the MyArticlePresenter. The
 * tag image shows only for items whose doc type code equals DocTypeEnum.article's.
 */
package com.jy.toutiao.ui.binder.my_article;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.my_articles.MyArticlePresenter;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

//我的文章Binder

public class MyArticleBinder extends ItemViewBinder<DocSummary, MyArticleBinder.ViewHolder> {
    /**
     * Receives the onEdit, onRedo and onDeleted calls made by the click handlers; the binder keeps
     * no other state about items.
     */
    private MyArticlePresenter presenter;
    /**
     * Raw status code; each of the three switches converts it with DocStatusEnum.fromCode, so it
     * decides both the label text and which presenter method a click reaches.
     */
    private int status;

    public MyArticleBinder(MyArticlePresenter presenter,int status) {
        this.status = status;
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DocSummary item) {
        holder.itemView.getContext();
        try {
            holder.tv_title.setText(item.getTitle());
            // The text size comes from the user's settings and is read again on every bind, so a
            // size change shows up on rows as they are rebound.
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());

            // TextUtils.isEmpty is true for both null and "", so an item with no description takes
            // no space in the row.
            holder.tv_abstract.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            holder.tv_abstract.setText(item.getDescription());

            //tv_left  tv_right文字
            resetEditView(holder);

            // Listeners are set again on every bind so a recycled holder acts on the item it now
            // shows, captured through the final parameter.
            holder.tv_Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick(item);
                }
            });

            holder.tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick(item);
                }
            });

            // Compares numeric codes, so any doc type other than article hides the tag.
            holder.iv_tag.setVisibility(item.getDocType() == DocTypeEnum.article.getCode() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // Binding errors are passed to ErrorAction.print instead of propagating out of the
            // adapter.
            ErrorAction.print(e);
        }
    }


    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {//返回ViewHolder
        View root = inflater.inflate(R.layout.item_my_article_text, parent, false);
        return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_abstract, tv_Left,tv_right, tv_divider;
        private ImageView iv_tag;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_abstract = itemView.findViewById(R.id.tv_abstract);
            tv_Left = itemView.findViewById(R.id.tv_left);
            tv_right = itemView.findViewById(R.id.tv_right);
            tv_divider = itemView.findViewById(R.id.tv_divider);
            iv_tag = itemView.findViewById(R.id.iv_tag);
        }
    }


    /**
     * Draft items go to onEdit; unchecked, nopasss and checked all go to onRedo. This matches
     * resetEditView, which labels the left action as edit only for draft and as withdraw for the
     * other three. A status with no case here does nothing.
     */
    private void onLeftClick(DocSummary item) {//左边的点击事件
        switch (DocStatusEnum.fromCode(status)) {
            case draft:
                presenter.onEdit(item);
                break;
            case unchecked:
                presenter.onRedo(item);
                break;
            case nopasss:
                presenter.onRedo(item);
                break;
            case checked:
                presenter.onRedo(item);
                break;
        }
    }

    /**
     * Draft, unchecked and nopasss call onDeleted, while checked deliberately has an empty case,
     * so a click does nothing for that status.
     */
    private void onRightClick(DocSummary item) {//右边的点击事件
        switch (DocStatusEnum.fromCode(status)) {
            case draft:
                presenter.onDeleted(item);
                break;
            case unchecked:
                presenter.onDeleted(item);
                break;
            case nopasss:
                presenter.onDeleted(item);
                break;
            case checked:

                break;
        }
    }

    /**
     * Draft and unchecked show both labels, with edit or withdraw on the left and delete on the
     * right. Nopasss and checked show only the withdraw label and hide both the right label and
     * its divider. The color strings are parsed on every call.
     */
    private void resetEditView(ViewHolder holder) {//对tv_left  tv_right的处理
        switch (DocStatusEnum.fromCode(status)) {
            case draft:
                holder.tv_Left.setTextColor(Color.parseColor("#FFAD39"));
                holder.tv_Left.setText("编辑");

                holder.tv_right.setTextColor(Color.parseColor("#F44B50"));
                holder.tv_right.setText("删除");
                break;
            case unchecked:
                holder.tv_Left.setTextColor(Color.parseColor("#8A8A8A"));
                holder.tv_Left.setText("撤回");

                holder.tv_right.setTextColor(Color.parseColor("#F44B50"));
                holder.tv_right.setText("删除");
                break;
            case nopasss:
                holder.tv_Left.setTextColor(Color.parseColor("#FFAD39"));
                holder.tv_Left.setText("撤回");

                holder.tv_right.setVisibility(View.GONE);
                holder.tv_divider.setVisibility(View.GONE);
                break;
            case checked:
                holder.tv_Left.setTextColor(Color.parseColor("#FFAD39"));
                holder.tv_Left.setText("撤回");

                holder.tv_right.setVisibility(View.GONE);
                holder.tv_divider.setVisibility(View.GONE);
                break;
        }
    }
}
