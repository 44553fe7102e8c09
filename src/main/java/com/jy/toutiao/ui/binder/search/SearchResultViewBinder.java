/*
 * Binds a DocSummary search hit into the same item_news_article_text layout used for news rows. It
 * fills the title, an optional abstract and the label, and wires a tap to open the matching detail
 * screen. Unlike the news text binder, it shows the description and sets the label as plain text
 * without HTML parsing. Exceptions thrown during binding are passed to ErrorAction.print.
 */
package com.jy.toutiao.ui.binder.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 责任分配器：搜索结果
 */

public class SearchResultViewBinder extends ItemViewBinder<DocSummary, SearchResultViewBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull SearchResultViewBinder.ViewHolder holder, @NonNull final DocSummary item) {
        try {

            holder.tv_title.setText(item.getTitle());
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());
            // TextUtils.isEmpty treats null and "" alike, so the abstract is hidden for either.
            // Both branches set the visibility, so a recycled row never keeps the previous item's
            // state.
            holder.tv_abstract.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            holder.tv_abstract.setText(item.getDescription());
            // The label is set as plain text, so any markup in it appears as written.
            holder.tv_extra.setText(item.getListLabel());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The context is taken from the clicked view at click time. An item whose doc
                    // type equals DocTypeEnum.ask's code opens the question detail, and every
                    // other type opens the article content, both keyed by the id code.
                    if (item.getDocType() == DocTypeEnum.ask.getCode()) {
                        WendaDetailActivity.start(v.getContext(), item.getIdCode());
                    } else {
                        NewsContentActivity.start(v.getContext(), item.getIdCode());
                    }
                }
            });

        } catch (Exception e) {
            ErrorAction.print(e);
        }
    }


    @NonNull
    @Override
    protected SearchResultViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_text, parent, false);
        return new SearchResultViewBinder.ViewHolder(root);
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
