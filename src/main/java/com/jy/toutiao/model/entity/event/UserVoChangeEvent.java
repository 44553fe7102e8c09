/*
 * Wraps one UserVo reference, assigned as given in the constructor and read back through getUserVO
 * without change.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.account.vo.UserVo;

/**
 * 用户信息变化用于LocalBroadCast或者EventBus
 *
 */
public class UserVoChangeEvent {
    private UserVo userVO;
    public UserVoChangeEvent(UserVo userVO){
        this.userVO = userVO;
    }

    public UserVo getUserVO() {
        return userVO;
    }
}
