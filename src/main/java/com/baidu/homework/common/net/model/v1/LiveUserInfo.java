package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user as the server holds it.
 */
public class LiveUserInfo implements Serializable {
    public long uid;
    public String uname = "";
    public String avatar = "";
    public String phone = "";
    public int gradeId;
    public int sex;
    public long gradeUpdatedAt;
    public int isShowGrade;
    /** The pay-method page, and the account-cancellation page. */
    public String grantUrl = "";
    public String cancellation = "";
    /** 1 when the user has set a password. */
    public int hasPassword;

    public static class Input extends InputBase {
        private Input() {
            __aClass = LiveUserInfo.class;
            __url = "/user/info";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
