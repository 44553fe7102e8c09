/*
 * Shows a ChannelGroup as a header row with only its title; unlike the channel rows, it takes no
 * presenter and sets no click listener.
 */
package com.jy.toutiao.ui.binder.channel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.channel.ChannelGroup;

import me.drakeet.multitype.ItemViewBinder;

public class ChannelGroupBinder extends ItemViewBinder<ChannelGroup, ChannelGroupBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChannelGroup item) {

        try{
            // Any exception from reading or setting the title goes to ErrorAction.print instead of
            // leaving onBindViewHolder.
            holder.tv_channel_group.setText(item.getTitle());
        }catch (Exception e){
            ErrorAction.print(e);
        }

    }

    @Override
    @NonNull
    protected ChannelGroupBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_channel_group_item, parent, false);
        return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_channel_group;
        ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, and each later bind reuses the reference.
            tv_channel_group = itemView.findViewById(R.id.tv_channel_group);
        }
    }
}
