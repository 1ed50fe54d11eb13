package com.baidu.homework.activity.user;

/**
 * The addresses of the app's legal pages.
 */
public interface UserCenterService {
    String getUserServiceAgreementUrl();

    String getUserPrivacyPolicyUrl();

    String getChildPrivacyPolicyUrl();

    /** The text of the minor-privacy dialog's first step. */
    String getYouthGuardContent();

    String getQualificationUrl();
}
