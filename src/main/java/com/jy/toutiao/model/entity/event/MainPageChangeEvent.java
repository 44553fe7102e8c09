/*
 * Carries the selected page index, fixed at construction. No range check happens here.
 */
package com.jy.toutiao.model.entity.event;

/**
 * 用于当首页选中的tab已经改变的event
 *
 */
public class MainPageChangeEvent {
    private int curPage;
    public MainPageChangeEvent(int curPage){
        this.curPage = curPage;
    }

    public int getCurPage() {
        return curPage;
    }
}
