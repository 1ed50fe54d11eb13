package com.baidu.homework.activity.user;

/**
 * The addresses of the app's legal pages, and the sign-in state the login pages ask for.
 */
public interface UserCenterService {
    String getUserServiceAgreementUrl();

    String getUserPrivacyPolicyUrl();

    String getChildPrivacyPolicyUrl();

    /** The text of the minor-privacy dialog's first step. */
    String getYouthGuardContent();

    String getQualificationUrl();

    /** Nobody is signed in. */
    boolean needLogin();

    boolean isUnionLoginEnabled();
}
