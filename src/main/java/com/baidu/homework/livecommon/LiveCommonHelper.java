package com.baidu.homework.livecommon;

import com.baidu.homework.common.login.LoginUtils;

public class LiveCommonHelper {
    /** The signed-in user's grade, 0 with none. */
    public static int getGradeId() {
        return LoginUtils.getInstance().getGradeId();
    }
}
