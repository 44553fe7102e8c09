/*
 * Shows one hot search term per row from a KeyValueSort. Its value serves both as the row text and
 * as the keyword of the SearchActionEvent posted to the default EventBus on tap. It uses the same
 * item_search layout as the history binder, so both row kinds look alike and lead to the same
 * event.
 */
package com.jy.toutiao.ui.binder.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.KeyValueSort;
import com.jy.toutiao.model.entity.event.SearchActionEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门搜索
 */
public class SearchHotViewBinder extends ItemViewBinder<KeyValueSort, SearchHotViewBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final KeyValueSort item) {

        // Only getValue is read; nothing else from the entry is shown or sent.
        holder.tv_descText.setText(item.getValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SearchActionEvent(item.getValue()));
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_descText;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_descText = itemView.findViewById(R.id.tv_descText);
        }
    }

}
