// Stand-in for the passport SDK's Sex (outside code, not served): a user's sex with the number the
// server gives it, 0 unknown, 1 male, 2 female. Stored and read as that number.
package com.baidu.sapi2.social.config;

import com.google.gson.annotations.SerializedName;

public enum Sex {
    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") MALE(1),
    @SerializedName("2") FEMALE(2);

    private final int type;

    Sex(int type) {
        this.type = type;
    }

    public int getSexType() {
        return type;
    }

    /** The sex with this number; UNKNOWN for any other. */
    public static Sex getSex(int type) {
        for (Sex sex : values()) {
            if (sex.type == type) {
                return sex;
            }
        }
        return UNKNOWN;
    }
}
