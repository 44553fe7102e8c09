/*
 * Renders each UserChannelVo as a one-line text row whose selected state comes from the presenter.
 * A tap flips the item's default flag and passes the item to the presenter. The presenter given to
 * the constructor is shared by every row and is the only thing the binder keeps.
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
import com.jy.toutiao.model.entity.channel.UserChannelVo;
import com.jy.toutiao.module.news.channel.NewChannelPresenter;

import me.drakeet.multitype.ItemViewBinder;

public class ChannelBinder extends ItemViewBinder<UserChannelVo, ChannelBinder.ViewHolder> {

    NewChannelPresenter presenter;

    public ChannelBinder(NewChannelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final UserChannelVo item) {
        try{
            holder.tv_channel.setText(item.getShowName());
            // Recomputed on every bind, because a recycled holder would otherwise keep the
            // selected state of the row it showed before.
            holder.tv_channel.setSelected(presenter.isSelected(item));
            // A new listener replaces the old one on each bind, so a tap acts on the item the row
            // shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggle the channel's default flag and save it
                    item.setIsDefault(!item.getIsDefault());
                    // The item is changed in place before it is passed on, so the presenter gets
                    // the flipped value: a channel with isDefault false is sent with true.
                    presenter.updateChannel(item);
                }
            });
        }catch (Exception e){
            ErrorAction.print(e);
        }

    }

    @Override
    @NonNull
    protected ChannelBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing attachToRoot false lets RecyclerView attach the view itself, while the parent
        // still resolves the layout params.
        View root = inflater.inflate(R.layout.layout_channel, parent, false);
        return new ChannelBinder.ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_channel;
        ViewHolder(View itemView) {
            super(itemView);
            tv_channel = itemView.findViewById(R.id.tv_channel);
        }
    }
}
