/*
 * Renders a favorited DocSummary as a text-only row with its title, list label and a favorite
 * icon. On each bind the title size is read from SettingUtil. A tap on the icon asks
 * FavListPresenter to delete the favorite, and a tap elsewhere on the row opens
 * NewsContentActivity with the article's id code. Both listeners are set again on every bind, so a
 * recycled row acts on its current item.
 */
package com.jy.toutiao.ui.binder.fav;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.fav.FavListPresenter;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

public class FavArticleTextViewBinder extends ItemViewBinder<DocSummary, FavArticleTextViewBinder.ViewHolder> {

    private FavListPresenter presenter;

    public FavArticleTextViewBinder(FavListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DocSummary item) {
        // Captured for the row's click, so NewsContentActivity starts from the screen that hosts
        // the list.
        final Context context = holder.itemView.getContext();
        try {
            holder.tv_title.setText(item.getTitle());
            // Read on every bind, so rows bound after a text-size change use the new size; rows
            // already on screen keep the old size until they are bound again.
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());
            holder.tv_extra.setText(item.getListLabel());
            // The icon has its own listener, so Android gives a tap on it to delFav and not to the
            // row's open action below.
            holder.ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.delFav(item);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the id code is passed to the content screen.
                    NewsContentActivity.start(context, item.getIdCode());
                }
            });
        } catch (Exception e) {
            ErrorAction.print(e);
        }

    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // item_fav_article_text must supply tv_title, tv_extra, tv_abstract and iv_fav, which the
        // holder looks up.
        View root = inflater.inflate(R.layout.item_fav_article_text, parent, false);
        return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_extra;
        private TextView tv_abstract;
        private ImageView ivFav;

        ViewHolder(View itemView) {
            super(itemView);
            tv_extra = itemView.findViewById(R.id.tv_extra);
            tv_abstract = itemView.findViewById(R.id.tv_abstract);
            tv_title = itemView.findViewById(R.id.tv_title);
            ivFav = itemView.findViewById(R.id.iv_fav);
        }
    }
}
