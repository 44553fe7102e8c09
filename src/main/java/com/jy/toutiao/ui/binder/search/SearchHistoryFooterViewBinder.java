/*
 * Renders the footer under the search history list from a SearchFooterBean's type. Type 1 shows a
 * collapse label, 2 an expand-all label and 3 a no-more-content label. Taps are forwarded to the
 * SearchResultPresenter given at construction, which reloads the history in full or short form.
 * The presenter must therefore be non-null before a type 1 or 2 footer is tapped.
 */
package com.jy.toutiao.ui.binder.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.search.SearchFooterBean;
import com.jy.toutiao.module.search.ISearchResult;
import com.jy.toutiao.module.search.SearchResultPresenter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索历史-底部
 */
public class SearchHistoryFooterViewBinder extends ItemViewBinder<SearchFooterBean, SearchHistoryFooterViewBinder.ViewHolder> {

    private SearchResultPresenter presenter;


    public SearchHistoryFooterViewBinder(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SearchFooterBean item) {

        // A type outside 1 to 3 sets no text, so a recycled row keeps whatever label it showed
        // before.
        if (item.getType() == 1) {
            holder.tv_descText.setText("收起");
        } else if (item.getType() == 2) {
            holder.tv_descText.setText("展开所有");
        } else if (item.getType() == 3) {
            holder.tv_descText.setText("暂无更多内容");
        }

        // The listener is rebuilt on each bind and closes over this item, so the action taken
        // always matches the bean the row currently holds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 2 calls loadHistory(H_ALL) and type 1 calls loadHistory(H_FEW); type 3 and
                // other values do nothing on click.
                if (item.getType() == 2) {
                    presenter.loadHistory(ISearchResult.H_ALL);
                } else  if (item.getType() == 1){
                    presenter.loadHistory(ISearchResult.H_FEW);
                }
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_footer, parent, false);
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
