package com.baidu.homework.privacypermissions;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import com.baidu.homework.privacy.PrivacyAgreement;

/**
 * Binds an agreement box to the privacy agreement: it is ticked once the user agreed, and the
 * tip, where given, shows until then.
 */
public class PrivacyPermissionTip {
    public static void bind(Context context, Checkable checkable, View tip) {
        boolean agreed = PrivacyAgreement.isAgreed(context);
        checkable.setChecked(agreed);
        if (tip != null) {
            tip.setVisibility(agreed ? View.GONE : View.VISIBLE);
        }
    }
}
