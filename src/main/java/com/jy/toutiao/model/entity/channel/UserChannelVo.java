/*
 * Holds one channel entry tied to a user id, with its place in a parent/child hierarchy, a
 * sub-group and an ordering number. Two getters apply fallbacks: a missing parent reads as an
 * empty string and a missing display name falls back to the channel name, so callers never get
 * null from those two as long as channel is set.
 */
package com.jy.toutiao.model.entity.channel;

import java.io.Serializable;

/**
 * <br/> 用户选择的频道
 */
public class UserChannelVo implements Serializable {
    private static final long serialVersionUID = -2981950998337050720L;

    private long uid;// 用户id
    private String channel; // 频道名称，比如：推荐
    private String channelCode; // 频道代码：比如 tuijian
    private String parent; //父频道代码，根频道此字段为空或""
    private boolean hasChild; // 是否有子频道
    private boolean isDefault; // 是否默认显示的分类
    private String subGroup; // 同级多个频道分组
    private int sortNo; // 排序
    /**
     * Optional display label; see getShowName for the fallback used when it is absent.
     */
    private String showName;

    public String getChannel() {
        return channel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean getHasChild() {
        return hasChild;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public String getParent() {
        // Maps null to "", matching the field note that a root channel's parent is null or empty,
        // so a root check needs only one comparison with "".
        return parent == null ? "" : parent;
    }

    public String getShowName() {
        // A null or "" showName falls back to channel; e.g. channel "推荐" with no showName returns
        // "推荐". A label made only of spaces is not treated as empty and is returned as is.
        return showName == null || "".equals(showName) ? channel : showName;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public long getUid() {
        return uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }


    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }


    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
