/*
 * Draws a section header on the search screen from a SearchHeaderBean. Type 1 is shown as the
 * history header with a trailing delete icon, and any other type as the hot header with a leading
 * hot icon. The SearchResultPresenter given to the constructor is kept so that tapping the history
 * header calls removeHistory. Tapping a hot header does nothing.
 */
package com.jy.toutiao.ui.binder.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.search.SearchHeaderBean;
import com.jy.toutiao.module.search.SearchResultPresenter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索
 *
 */
public class SearchHeaderViewBinder extends ItemViewBinder<SearchHeaderBean, SearchHeaderViewBinder.ViewHolder> {


    SearchResultPresenter presenter;


    public SearchHeaderViewBinder(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SearchHeaderBean item) {

        if (item.getType() == 1) {
            holder.tv_descText.setText("历史");
            // The four arguments are left, top, right and bottom drawable ids, and 0 means none.
            // This puts the delete icon on the right and clears any hot icon left over from a
            // recycled row.
            holder.tv_descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
        } else {
            holder.tv_descText.setText("热门");
            // The hot icon goes on the left and the right slot is cleared, mirroring the history
            // branch.
            holder.tv_descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hot, 0, 0, 0);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 1) {
                    presenter.removeHistory();
                }
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_header, parent, false);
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
