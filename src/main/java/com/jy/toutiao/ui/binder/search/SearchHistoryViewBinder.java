/*
 * Shows one saved search keyword per row from a SearchHistoryBean. On tap it posts a
 * SearchActionEvent carrying that keyword to the default EventBus, so whichever subscriber handles
 * that event runs the search. The binder itself keeps no fields and needs no presenter.
 */
package com.jy.toutiao.ui.binder.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.event.SearchActionEvent;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 历史记录搜索
 *
 */
public class SearchHistoryViewBinder extends ItemViewBinder<SearchHistoryBean, SearchHistoryViewBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SearchHistoryBean item) {

        holder.tv_descText.setText(item.getKeyWord());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the same keyword the row displays, so tapping repeats exactly
                // the shown text.
                EventBus.getDefault().post(new SearchActionEvent(item.getKeyWord()));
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
