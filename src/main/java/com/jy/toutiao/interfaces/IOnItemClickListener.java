/*
 * Callback for a tap on a list item, given the item's view and position.
 */
package com.jy.toutiao.interfaces;

import android.view.View;

/**
 * @description: 列表点击事件监听器
 **/
public interface IOnItemClickListener {
    void onClick(View view, int position);
}
