package com.baidu.homework.activity.user.livecommon.service;

public interface LiveLoginService {
    boolean shouldSkipJiguang();

    void setSkipJiguang(boolean skip);
}
