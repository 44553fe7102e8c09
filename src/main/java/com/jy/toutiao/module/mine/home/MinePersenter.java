/*
 * Presenter for the mine screen; both of its callbacks do nothing.
 */
package com.jy.toutiao.module.mine.home;

public class MinePersenter implements IMine.Presenter {


    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }
}
