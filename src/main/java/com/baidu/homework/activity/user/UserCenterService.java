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

    /** The terms of use, the personal information collected, and the third parties it is shared with. */
    String getProtocolUrl();

    String getInfoGatherUrl();

    String getThirdShareUrl();

    /** Nobody is signed in. */
    boolean needLogin();

    boolean isUnionLoginEnabled();
}
