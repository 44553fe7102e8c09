package com.jy.toutiao.interfaces;

/**
 * @description: 列表拖动item事件监听器
 **/
public interface IOnItemMoveListener {

    /**
     * onItemMove:(数据去位置交换改变)
     *
     * @param fromPosition 起始位置
     * @param toPosition   目标位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
