/*
 * Binds a DocSummary into a text-only news row for a MultiType adapter. onCreateViewHolder
 * inflates the row, and its ViewHolder looks up the text views once. onBindViewHolder then fills
 * the title and label on each bind and attaches a click listener. Clicking opens
 * WendaDetailActivity when the doc type equals DocTypeEnum.ask's code, and NewsContentActivity
 * otherwise, passing the item's id code either way. Any exception thrown while binding goes to
 * ErrorAction.print, which may leave the row partly filled.
 */
package com.jy.toutiao.ui.binder.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.wenda.detail.WendaDetailActivity;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新闻文章-文字
 *
 */
public class NewsArticleTextViewBinder extends ItemViewBinder<DocSummary, NewsArticleTextViewBinder.ViewHolder> {

    private static final String TAG = "NewsArticleTextViewBind";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DocSummary item) {
        // The context is taken from the row view so the click listener below can start an
        // activity.
        final Context context = holder.itemView.getContext();

        try {

            holder.tv_title.setText(item.getTitle());
            // Text size is read from SettingUtil on every bind, so a changed setting takes effect
            // as rows are rebound.
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());
            // The list label is parsed as HTML, so markup inside it renders as styled text instead
            // of literal tags.
            holder.tv_extra.setText(Html.fromHtml(item.getListLabel()));

            // A fresh listener replaces the old one on every bind, so a recycled row always opens
            // the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getDocType() == DocTypeEnum.ask.getCode()) {
                        WendaDetailActivity.start(context, item.getIdCode());
                    } else {
                        NewsContentActivity.start(context, item.getIdCode());
                    }
                }
            });

        } catch (Exception e) {
            ErrorAction.print(e);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_text, parent, false);
        return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_extra, tv_title, tv_abstract;

        ViewHolder(View itemView) {
            super(itemView);

            tv_extra = itemView.findViewById(R.id.tv_extra);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_abstract = itemView.findViewById(R.id.tv_abstract);
        }
    }

}
