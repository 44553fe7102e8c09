/*
 * Binds followed-feed DocSummary rows with three cover images, using
 * item_article_follow_more_image. onBindViewHolder fills author, date, avatar, title and the HTML
 * list label, and this layout has no abstract. It then loads cover URLs 0, 1 and 2 into the three
 * image views in order. Last, it wires the avatar to MineInfosView with C_FOLLOW and the row to
 * NewsContentActivity with the item's idCode. All steps share one try block whose catch logs
 * through ErrorAction.print.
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
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.util.ImageLoader;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

public class NewsArticleFollowMoreImgeViewBinder extends ItemViewBinder<DocSummary, NewsArticleFollowMoreImgeViewBinder.ViewHolder> {
    private static final String TAG = "NewsArticleTextViewBind";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DocSummary item) {
        final Context context = holder.itemView.getContext();
        try {
            holder.tv_name.setText(item.getAuthor());
            holder.tv_time.setText(item.getPubDateStr());

            ImageLoader.loadCenterCrop(context, item.getAvatar(), holder.iv_avatar, R.drawable.ic_man);

            // Overwritten by the row listener set at the end of the method, because a view keeps
            // only its most recent OnClickListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineInfosView.start(context, item.getUid(), MineInfosView.C_FOLLOW);
                }
            });
            // Title size follows the user's text size setting, read on each bind.
            holder.tv_title.setText(item.getTitle());
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());


            // The label is parsed as HTML, as in the non-follow binders.
            holder.tv_extra.setText(Html.fromHtml(item.getListLabel()));

            //三个图片
            Glide.with(context).load(item.getCoverImgs().get(0)).into(holder.iv_CoverImage1);

            // Needs at least two cover URLs. With exactly one, the first image load has already
            // started when get(1) throws, and the catch block skips the third image and both
            // listeners below.
            Glide.with(context).load(item.getCoverImgs().get(1)).into(holder.iv_CoverImage2);

            // Needs a third cover URL; entries past index 2 are never shown.
            Glide.with(context).load(item.getCoverImgs().get(2)).into(holder.iv_CoverImage3);

            // The avatar's own listener takes taps on the avatar, so they reach MineInfosView
            // instead of the article.
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineInfosView.start(context, item.getUid(), MineInfosView.C_FOLLOW);
                }
            });

            // The last listener set on the row, so after a complete bind a row tap opens
            // NewsContentActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsContentActivity.start(context, item.getIdCode());
                }
            });
        } catch (Exception e) {
            // Exceptions from any step above end the bind for this row and are only logged.
            ErrorAction.print(e);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_article_follow_more_image, parent, false);
        return new ViewHolder(root);
    }

    /**
     * The three cover views map to R.id.iv_image1 to iv_image3, in the same order as cover list
     * indexes 0 to 2.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar, iv_CoverImage1, iv_CoverImage2, iv_CoverImage3;
        private TextView tv_name, tv_time, tv_title, tv_extra;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);

            tv_extra = itemView.findViewById(R.id.tv_extra);
            tv_title = itemView.findViewById(R.id.tv_title);

            iv_CoverImage1 = itemView.findViewById(R.id.iv_image1);
            iv_CoverImage2 = itemView.findViewById(R.id.iv_image2);
            iv_CoverImage3 = itemView.findViewById(R.id.iv_image3);
        }
    }
}
