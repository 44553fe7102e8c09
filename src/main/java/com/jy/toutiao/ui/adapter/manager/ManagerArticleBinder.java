/*
 * Binds DocSummary rows in an admin review list whose review status is fixed when the binder is
 * made. That status, read through DocStatusEnum.fromCode, decides three things: whether a row
 * shows its operation area, which NewsContentActivity mode a tap opens, and whether the delete
 * button calls presenter.deleteDoc. ViewHolder looks up the row's views once. onBindViewHolder
 * fills them and sets fresh listeners for the bound item.
 */
package com.jy.toutiao.ui.adapter.manager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.toutiao.ErrorAction;
import com.jy.toutiao.R;
import com.jy.toutiao.model.entity.common.data.DocStatusEnum;
import com.jy.toutiao.model.entity.news.DocSummary;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.news.manager.to_check.AdminisArticleListPresenter;
import com.jy.toutiao.util.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ManagerArticleBinder extends ItemViewBinder<DocSummary, ManagerArticleBinder.ViewHolder> {

    /**
     * Raw status code, converted again on each use; it stays the same for the binder's life.
     */
    private int status;
    private AdminisArticleListPresenter presenter;

    public ManagerArticleBinder(AdminisArticleListPresenter presenter, int status) {
        this.status = status;
        this.presenter = presenter;
    }

    private int getNewContentType() {
        // Maps status to the mode passed to NewsContentActivity: unchecked gives 1, nopasss 2,
        // checked or pass 3. Any other status gives -1.
        int reqCode = -1;
        switch (DocStatusEnum.fromCode(status)) {
            case unchecked:
                reqCode = NewsContentActivity.REQ_TO_CHECK;
                break;
            case nopasss:
                reqCode = NewsContentActivity.REQ_NO_PASS;
                break;
            case checked:
            case pass:
                reqCode = NewsContentActivity.REQ_PASS;
                break;
        }
        return reqCode;
    }

    /**
     * Deletes go to the presenter for nopasss, checked and pass; unchecked and any other status
     * ignore the tap.
     */
    private void onDelete(DocSummary docSummary) {
        switch (DocStatusEnum.fromCode(status)) {
            case nopasss:
                presenter.deleteDoc(docSummary);
                break;
            case checked:
            case pass:
                presenter.deleteDoc(docSummary);
                break;
        }
    }

    private void resetEditView(ViewHolder holder) {
        // Visibility is set on each bind because holders are reused; a status not listed leaves
        // whatever visibility the holder already had.
        switch (DocStatusEnum.fromCode(status)) {
            case unchecked:
                holder.layout_operation.setVisibility(View.GONE);
                break;
            case nopasss:
                holder.layout_operation.setVisibility(View.VISIBLE);
                break;
            case checked:
            case pass:
                holder.layout_operation.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DocSummary item) {
        // Any exception while binding is printed through ErrorAction, and the row may stay partly
        // filled.
        try {
            holder.tv_title.setText(item.getTitle());
            // Text size is read from the settings on each bind, so a changed size shows on rows as
            // they are rebound.
            holder.tv_title.setTextSize(SettingUtil.getInstance().getTextSize());
            // An empty or null description hides the abstract line.
            holder.tv_abstract.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            holder.tv_abstract.setText(item.getDescription());
            resetEditView(holder);
            // These listeners capture this item and replace the ones set for the holder's previous
            // item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the article by its id code, in the mode from
                    // getNewContentType, which is -1 for other statuses.
                    NewsContentActivity.start(holder.itemView.getContext(), item.getIdCode(), getNewContentType());
                }
            });
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDelete(item);
                }
            });
        } catch (Exception e) {
            ErrorAction.print(e);

        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_manager_article, parent, false);
        return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_abstract;
        private TextView tv_delete;
        private View layout_operation;

        ViewHolder(View item) {
            super(item);
            tv_title = item.findViewById(R.id.tv_title);
            tv_abstract = item.findViewById(R.id.tv_abstract);
            tv_delete = item.findViewById(R.id.tv_delete);
            layout_operation = item.findViewById(R.id.layout_operation);
        }
    }
}
