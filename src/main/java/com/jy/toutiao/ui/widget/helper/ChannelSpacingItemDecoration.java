/*
 * Gives each grid item offsets so a fixed spacing is shared evenly between columns, taking the
 * column from the item's span index. Items that span every column get no offsets.
 */
package com.jy.toutiao.ui.widget.helper;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间距：列间距按列平分，整行的条目（分组标题）不加列间距
 */
public class ChannelSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public ChannelSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // A full-width item returns with outRect untouched, so it also gets no bottom gap.
        if (params.getSpanSize() == spanCount) {
            return;
        }
        int column = params.getSpanIndex();
        if (includeEdge) {
            // With includeEdge, spanCount 3 and spacing 30: column 0 gets left 30, right 10;
            // column 1 gets 20, 20; column 2 gets 10, 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Without edges, spanCount 3 and spacing 30: column 0 gets left 0, right 20; column 1
            // gets 10, 10; column 2 gets 20, 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        outRect.bottom = spacing;
    }
}
