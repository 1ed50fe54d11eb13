package com.syronix.airclass.serviceimpl.user;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.spi.service.user.UserGradeService;

/**
 * Keeps the user's grade as the server last gave it.
 */
public class UserGradeServiceImpl implements UserGradeService {
    @Override
    public void setGradeId(int gradeId) {
        PreferenceUtils.setInt(LivePreference.KEY_GRADE_ID, gradeId);
    }

    @Override
    public void setGradeInfo(String gradeInfo) {
        PreferenceUtils.setString(LivePreference.KEY_GRADE_INFO, gradeInfo);
    }
}
