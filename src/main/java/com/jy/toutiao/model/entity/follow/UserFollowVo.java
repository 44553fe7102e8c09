/*
 * Read-only user row for the follow and fans lists, with uid, name and avatar filled when the
 * response is parsed. Register binds it to both list binders.
 */
package com.jy.toutiao.model.entity.follow;

import java.io.Serializable;

/**
 * 关注/粉丝 列表中的用户
 */
public class UserFollowVo implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private long uid;
    private String userName;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
