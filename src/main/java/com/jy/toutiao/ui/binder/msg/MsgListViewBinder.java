/*
 * Shows MessageVo items in a MultiType RecyclerView list. onCreateViewHolder inflates item_msg for
 * each new holder, and the ViewHolder looks up the avatar and two text views once.
 * onBindViewHolder then fills those cached views on every bind, including for recycled holders:
 * the message type name goes in the name slot, the content in the description slot, and the avatar
 * URL is handed to Glide.
 */
package com.jy.toutiao.ui.binder.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.ui.widget.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class MsgListViewBinder extends ItemViewBinder<MessageVo, MsgListViewBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageVo item) {
        // Any exception while binding is swallowed with no logging, so views not yet set keep what
        // the holder showed for its previous item.
        try {
            Context context = holder.itemView.getContext();
            String imageUrl = item.getAvatar();

            holder.tv_mediaName.setText(item.getMsgTypeName());
            holder.tv_descText.setText(item.getContent());

            // Set on every bind because holders are reused and may carry an earlier visibility.
            holder.tv_descText.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl).into(holder.cv_avatar);
        }catch (Exception e){
            //绑定出错时忽略
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cv_avatar;
        private TextView tv_mediaName, tv_descText;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_avatar = itemView.findViewById(R.id.cv_avatar);
            tv_mediaName = itemView.findViewById(R.id.tv_mediaName);
            tv_descText = itemView.findViewById(R.id.tv_descText);

        }
    }
}
