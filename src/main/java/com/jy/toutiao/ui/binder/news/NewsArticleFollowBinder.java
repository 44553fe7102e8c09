/*
 * Binds DocSummary rows for a followed-authors feed in a text-only layout showing author, publish
 * date string, avatar, title and abstract. onCreateViewHolder inflates item_news_article_follow
 * and the ViewHolder caches its views. onBindViewHolder fills them and sets two click targets: the
 * avatar passes the item's uid with MineInfosView.C_FOLLOW to MineInfosView.start, and the rest of
 * the row opens NewsContentActivity with the item's idCode.
 */
package com.jy.toutiao.ui.binder.news;

import android.content.Context;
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
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.util.ImageLoader;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

public class NewsArticleFollowBinder extends ItemViewBinder<DocSummary, NewsArticleFollowBinder.ViewHolder> {
    private static final String TAG = "NewsArticleTextViewBind";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DocSummary item) {
        // Final so the click listeners created below can use it when they fire later.
        final Context context = holder.itemView.getContext();
        try {
            holder.tv_title.setText(item.getTitle());
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());

            // Hidden when the description is null or empty, so rows without an abstract collapse
            // to the title.
            holder.tv_abstract.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            holder.tv_abstract.setText(item.getDescription());

            holder.tv_name.setText(item.getAuthor());
            holder.tv_time.setText(item.getPubDateStr());

            ImageLoader.loadCenterCrop(context, item.getAvatar(), holder.iv_avatar, R.drawable.ic_man);
            // The avatar has its own listener, so a tap on it is handled there and goes to
            // MineInfosView instead of the row's article handler.
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineInfosView.start(context, item.getUid(), MineInfosView.C_FOLLOW);
                }
            });

            // Replaced on every bind so a recycled holder opens the article it now shows, not the
            // one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsContentActivity.start(context, item.getIdCode());
                }
            });
        } catch (Exception e) {
            // Any exception stops the remaining steps for this row and is only logged through
            // ErrorAction.print.
            ErrorAction.print(e);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_article_follow, parent, false);
        return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_name, tv_time, tv_title, tv_abstract;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_abstract = itemView.findViewById(R.id.tv_abstract);

        }
    }
}
