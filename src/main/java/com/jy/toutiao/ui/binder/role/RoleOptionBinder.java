/*
 * Generic binder for a selectable option cell. Subclasses supply the label, say whether an item is
 * selected and apply additions or removals. The selection lives outside the binder, so every bind
 * and click asks isSelected afresh instead of trusting the view's state.
 */
package com.jy.toutiao.ui.binder.role;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 角色设置中的选项格子（职称 / 科目 / 学段 / 学历 / 年级）: 选中态取自 presenter，点击切换
 */
public abstract class RoleOptionBinder<T> extends ItemViewBinder<T, RoleOptionBinder.ViewHolder> {

    protected abstract String getName(T item);

    protected abstract boolean isSelected(T item);

    /**
     * Called with isAdd true to add the item to the selection and false to remove it.
     */
    protected abstract void update(boolean isAdd, T item);

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final T item) {
        holder.tv_option.setText(getName(item));
        // Recycled holders keep the previous item's look, so the selected state is reset on every
        // bind.
        holder.tv_option.setSelected(isSelected(item));
        // A fresh listener per bind captures the current item, so a recycled holder never acts on
        // a stale one.
        holder.tv_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = isSelected(item);
                // Toggles: a selected item is removed (isAdd false) and an unselected one is
                // added.
                update(!selected, item);
                // 不重新加载列表的选项（职称、科目）靠这里翻转外观
                v.setSelected(isSelected(item));
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_role_option, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_option;

        ViewHolder(View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
        }
    }
}
