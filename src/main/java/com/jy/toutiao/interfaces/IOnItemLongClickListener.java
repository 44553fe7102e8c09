/*
 * Callback for a long press on a list item, given the item's view and position.
 */
package com.jy.toutiao.interfaces;

import android.view.View;

/**
 * @description: 列表长按监听器
 **/
public interface IOnItemLongClickListener {
    void onLongClick(View view, int position);
}
