/*
 * The signed-in user's grade and info, and sign-out, forced or not.
 */
package com.syronix.spi.service.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

public interface UserService {
    int getGrade();

    LiveUserInfo getUserInfo();

    void logout(boolean force);
}
