/*
 * Renders each ChildMeta as a row with two text fields: the year and the grade name.
 */
package com.jy.toutiao.ui.binder.role;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.account.vo.ChildMeta;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的孩子: 入学年份 + 年级
 */
public class ChildMetaBinder extends ItemViewBinder<ChildMeta, ChildMetaBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChildMeta item) {
        // Converting to a String first keeps a numeric year from being taken by setText(int) as a
        // string resource id.
        holder.tv_year.setText(String.valueOf(item.getYear()));
        holder.tv_grade.setText(item.getGradeName());
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_child, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_year, tv_grade;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder rather than on every bind.
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_grade = itemView.findViewById(R.id.tv_grade);
        }
    }
}
