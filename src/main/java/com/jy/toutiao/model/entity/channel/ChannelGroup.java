/*
 * Immutable group title that Register binds with ChannelGroupBinder to head a group of channels in
 * a list.
 */
package com.jy.toutiao.model.entity.channel;

/**
 * 栏目分组标题
 */
public class ChannelGroup {

    private String title;

    public ChannelGroup(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
