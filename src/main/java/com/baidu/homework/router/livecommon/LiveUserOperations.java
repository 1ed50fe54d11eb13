/*
 * Connects the live-common user bridge to app-side services. It forwards privacy consent and
 * checkbox binding to the privacy classes, opens the settings screen, and reads the cached
 * GrayLevel object to report whether any gray switches exist. Each method first offers its
 * arguments to PatchProxy and runs its own body only when no redirect handles the call. The
 * methods share no state.
 */
package com.baidu.homework.router.livecommon;

import android.app.Activity;
import android.content.Context;
import android.widget.Checkable;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.privacy.PrivacyAgreement;
import com.baidu.homework.privacypermissions.PrivacyPermissionTip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveUserOperations implements ILiveUserOperations {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations
    public void setPrivacyAgreed(boolean agreed) {
        // The boolean goes to PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(agreed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9891, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PrivacyAgreement.setAgreed(agreed);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations
    public void bindPrivacyTip(Context context, Checkable checkable) {
        if (PatchProxy.proxy(new Object[]{context, checkable}, this, changeQuickRedirect, false, 9892, new Class[]{Context.class, Checkable.class}, Void.TYPE).isSupported) {
            return;
        }
        PrivacyPermissionTip.bind(context, checkable, null);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations
    public void openClearTopSettings(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 9893, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity both builds the intent and starts it, so a null activity here throws.
        activity.startActivity(UserMoreSettingActivity.createClearTopIntent(activity));
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations
    public boolean hasGrayLevelSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9894, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        GrayLevel grayLevel = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GRAYPLEVEL, GrayLevel.class);
        // Returns true only when a GrayLevel was stored and its switchList holds at least one
        // entry; a missing object, a null list or an empty list all give false.
        return (grayLevel == null || grayLevel.switchList == null || !(grayLevel.switchList.size() > 0)) ? false : true;
    }
}
