/*
 * Binds UserFollowVo entries in the follow list as rows with a name and an avatar loaded through
 * Glide. There are two actions: a tap on a row opens the user's info screen through
 * MineInfosView.start with C_FOLLOW, and a tap on the tv_cancle_follow view sends the item's uid
 * to FollowListPresenter.delFollow. Apart from that second action and its extra views, it matches
 * FansListViewBinder, but it inflates item_media_channel.
 */
package com.jy.toutiao.ui.binder.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.module.follow.home.FollowListPresenter;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.ui.widget.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 关注列表
 */
public class FollowListViewBinder extends ItemViewBinder<UserFollowVo, FollowListViewBinder.ViewHolder> {

    /**
     * Stored for the second action; each row's tv_cancle_follow listener calls delFollow on it.
     */
    private FollowListPresenter presenter;
    public FollowListViewBinder(FollowListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final UserFollowVo item) {
        try {
            // The Glide load and the info-screen launch both use it, so both run against the
            // context of the hosting screen.
            final Context context = holder.itemView.getContext();
            String avatar = item.getAvatar();
            holder.tv_mediaName.setText(item.getUserName());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_man);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineInfosView.start(context, item.getUid(), MineInfosView.C_FOLLOW);
                }
            });
            // Only the uid goes to delFollow; nothing in the row is changed here.
            holder.tv_cancle_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.delFollow(item.getUid());
                }
            });
            // Loaded after the listeners are set, so a load that throws (e.g. for a destroyed
            // host screen) cannot leave the previous user's listeners on a recycled row.
            Glide.with(context).load(avatar).apply(options).into(holder.cv_avatar);
        }catch (Exception e){
            ErrorAction.print(e);
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // item_media_channel must hold the four ids looked up in the holder; findViewById returns
        // null for a missing id, and using such a view during a bind throws into the catch.
        View root = inflater.inflate(R.layout.item_media_channel, parent, false);
        return new ViewHolder(root);
    }

     public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cv_avatar;
        private TextView tv_mediaName;
        private TextView tv_cancle_follow;
        private TextView tv_descText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup runs once per holder, and every bind reuses the references.
            tv_mediaName = itemView.findViewById(R.id.tv_mediaName);
            cv_avatar = itemView.findViewById(R.id.cv_avatar);
            tv_cancle_follow = itemView.findViewById(R.id.tv_cancle_follow);
            tv_descText = itemView.findViewById(R.id.tv_descText);
        }
    }

}
