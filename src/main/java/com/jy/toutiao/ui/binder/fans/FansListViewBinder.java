/*
 * Binds UserFollowVo entries in the fans list as rows with the user's name and an avatar loaded
 * through Glide. A tap on a row opens that user's info screen: MineInfosView.start gets the item's
 * uid together with MineInfosView.C_FOLLOW.
 */
package com.jy.toutiao.ui.binder.fans;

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
import com.jy.toutiao.module.follow.fans.FansListPresenter;
import com.jy.toutiao.module.user.MineInfosView;
import com.jy.toutiao.ui.widget.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 粉丝列表
 */
public class FansListViewBinder extends ItemViewBinder<UserFollowVo, FansListViewBinder.ViewHolder> {

    private FansListPresenter presenter;
    public FansListViewBinder(FansListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final UserFollowVo item) {
        try {
            // Taken from the item view, so the Glide request and the started screen both use the
            // context of the screen that hosts the list.
            final Context context = holder.itemView.getContext();
            String avatar = item.getAvatar();
            holder.tv_mediaName.setText(item.getUserName());
            // ic_man shows until the avatar arrives, which also hides the image a recycled row
            // showed before.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_man);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The uid is read at tap time from the item captured in this bind.
                    MineInfosView.start(context, item.getUid(), MineInfosView.C_FOLLOW);
                }
            });
            // Loaded after the listener is set, so a load that throws (e.g. for a destroyed host
            // screen) cannot leave the previous user's listener on a recycled row.
            Glide.with(context).load(avatar).apply(options).into(holder.cv_avatar);
        }catch (Exception e){
            ErrorAction.print(e);
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // item_fans must contain tv_mediaName and cv_avatar, which the holder looks up.
        View root = inflater.inflate(R.layout.item_fans, parent, false);
        return new ViewHolder(root);
    }

     public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cv_avatar;
        private TextView tv_mediaName;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_mediaName = itemView.findViewById(R.id.tv_mediaName);
            cv_avatar = itemView.findViewById(R.id.cv_avatar);
        }
    }

}
