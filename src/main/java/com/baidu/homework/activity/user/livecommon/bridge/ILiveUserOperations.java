package com.baidu.homework.activity.user.livecommon.bridge;

import android.app.Activity;
import android.content.Context;
import android.widget.Checkable;

/**
 * The user-centre library's view of the live module's operations: the privacy agreement, the
 * settings screen and the gray switches.
 */
public interface ILiveUserOperations {
    void setPrivacyAgreed(boolean agreed);

    void bindPrivacyTip(Context context, Checkable checkable);

    void openClearTopSettings(Activity activity);

    boolean hasGrayLevelSwitch();
}
