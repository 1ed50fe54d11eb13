package com.syronix.spi.service.preference;

import java.util.HashSet;

/**
 * The user's stored preferences, for modules that read or write them.
 */
public interface PreferenceService {
    HashSet<String> getLiveCourseMarks();

    void setLiveCourseMarks(HashSet<String> courseMarks);

    String getAppealId();

    void setAppealId(String appealId);

    /** The signed-in user's info as JSON. */
    String getUserInfo();

    String getDefaultValue();

    void setPassport(String passport);

    void setTipsNo(String tipsNo);

    void ignoreValue(String value);

    String getShoppingMallRedPoint();

    void setShoppingMallRedPoint(String shoppingMallRedPoint);
}
