package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.sapi2.social.config.Sex;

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
    public Sex sex = Sex.UNKNOWN;
    public long gradeUpdatedAt;
    public int isShowGrade;
    /** The pay-method page, and the account-cancellation page. */
    public String grantUrl = "";
    public String cancellation = "";
    /** 1 when the user has set a password. */
    public int hasPassword;
    public String schoolName = "";
    public String classId = "";
    public String qq = "";
    /** The real name as the server shows it (masked), and whether the profile asks for it (1). */
    public String studentName = "";
    public int showStudentName;
    public String studentNameToast = "";
    public String ipLocation = "";
    public String newAddressPageUrl = "";
    public int enrollmentYear;
    /** Epoch seconds, or empty. */
    public String birthDay = "";
    public CheckInfo checkInfo = new CheckInfo();

    /** What the server still reviews: the nickname and the avatar (1 under review). */
    public static class CheckInfo implements Serializable {
        public int unameChecking;
        public int avatarChecking;
        /** When the nickname last changed, in seconds; 0 never. */
        public long lastChangeTime;
    }

    public static class Input extends InputBase {
        private Input() {
            __aClass = LiveUserInfo.class;
            __url = "/user/info";
            __method = Request.Method.GET;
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
