/*
 * Binds non-follow feed DocSummary rows with one cover image, showing the title, the HTML list
 * label and the first cover URL. A row click opens WendaDetailActivity when the doc type equals
 * DocTypeEnum.ask's code, and NewsContentActivity otherwise, both with the item's idCode.
 */
package com.jy.toutiao.ui.binder.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.data.DocTypeEnum;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.wenda.detail.WendaDetailActivity;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

//少图的，一张封面图
public class NewsArticleLessImgeViewBinder extends ItemViewBinder<DocSummary, NewsArticleLessImgeViewBinder.ViewHolder> {

    private static final String TAG = "NewsArticleTextViewBind";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DocSummary item) {
        // Final so the click listener below can use it when it fires.
        final Context context = holder.itemView.getContext();
        try {

            holder.tv_title.setText(item.getTitle());
            // Size read from the user's settings on each bind.
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());

            // Html.fromHtml turns the label markup into styled text before it is shown.
            holder.tv_extra.setText(Html.fromHtml(item.getListLabel()));

            //加载图片
            Glide.with(context).load(item.getCoverImgs().get(0)).into(holder.iv_CoverImage);

            // Attached after the cover load, so if getCoverImgs() is empty, get(0) throws first
            // and this row gets no click handler on this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//文章 问答
                   // Codes are compared as numbers; every doc type other than ask, including
                   // article, goes to NewsContentActivity.
                   if (item.getDocType()== DocTypeEnum.ask.getCode()){//问答
                       WendaDetailActivity.start(context,item.getIdCode());
                   }else {
                       NewsContentActivity.start(context, item.getIdCode());
                   }
                }
            });
        } catch (Exception e) {
            // Binding errors are logged through ErrorAction.print and not rethrown.
            ErrorAction.print(e);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_less_imge, parent, false);
        return new ViewHolder(root);
    }

    /**
     * iv_CoverImage is found by R.id.iv_image; the other fields match their view ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_extra, tv_title, tv_abstract;
        private ImageView iv_CoverImage;

        ViewHolder(View itemView) {
            super(itemView);
            tv_extra = itemView.findViewById(R.id.tv_extra);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_abstract = itemView.findViewById(R.id.tv_abstract);
            iv_CoverImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
