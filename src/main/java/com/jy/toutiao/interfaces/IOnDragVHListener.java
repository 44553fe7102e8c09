package com.jy.toutiao.interfaces;

/**
 * @description: 拖拽滑动列表监听器
 **/
public interface IOnDragVHListener {

    /**
     * Item被选中时候回调
     */
    void onItemSelected();

    /**
     * Item结束滑动时候回调
     */
    void onItemFinish();
}
