/*
 * Maps the live-common user-preference bridge onto stored preference keys, so the live module can
 * read and write login, registration, auto-login and token values without knowing where they are
 * kept. Most values go through LivePreferenceUtils with LiveCommonPreference keys. The auto-login
 * switch and the new-user flag instead use PreferenceUtils with keys from LiveSwitchPreference and
 * UserPreference, and the token is handed to LiveHelper. A getter and setter that share a key,
 * such as those for the login state, read back what the paired setter wrote. Every method lets
 * PatchProxy handle the call first.
 */
package com.baidu.homework.router.livecommon;

import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveUserPreferences implements ILiveUserPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void setShowAutoLoginDialog(boolean show) {
        // Only the display flag is written here; the related count is kept under a separate key by
        // saveAutoLoginDialogNum.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9895, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG, show);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public boolean isFirstStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9896, new Class[0], Boolean.TYPE);
        // Reads the first-start flag through LivePreferenceUtils; no method of this class writes
        // that key, so its value is set elsewhere.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public boolean isAutoLoginEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9897, new Class[0], Boolean.TYPE);
        // The auto-login switch is read through PreferenceUtils with a LiveSwitchPreference key,
        // not the live preference store, so setShowAutoLoginDialog does not change what this
        // returns.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PreferenceUtils.getBoolean(LiveSwitchPreference.KEY_INDEX_AUTO_LOGIN);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void setRegisterState(boolean registered) {
        if (PatchProxy.proxy(new Object[]{new Byte(registered ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9898, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, registered);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public int getLoginState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9899, new Class[0], Integer.TYPE);
        // Returns the int stored by setLoginState under KEY_LIVE_USER_LOGIN_STATE; this class
        // gives no meaning to the individual numbers.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void setLoginState(int state) {
        // The int is boxed with new Integer for PatchProxy and then stored unchanged, so any
        // value, negatives included, is kept as given.
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 9900, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, state);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void setUserToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 9901, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // How the token is stored is left to LiveHelper rather than to a preference key in this
        // class.
        LiveHelper.setUserToken(token);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void savePhonePasswordNum(String num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 9902, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The number is kept as a String, so no parsing or range check happens here.
        LivePreferenceUtils.setString(LiveCommonPreference.KEY_SAVE_PHONE_PASSWORD_NUM, num);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void setNewUser(boolean newUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(newUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9903, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes to the PreferenceUtils store under UserPreference.NEW_USER, outside the live
        // preference keys used by most of this class.
        PreferenceUtils.setBoolean(UserPreference.NEW_USER, newUser);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void setOppoUseJiguang(boolean use) {
        if (PatchProxy.proxy(new Object[]{new Byte(use ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9904, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_OPPO_USE_JIGUANG_LOGIN, use);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public boolean isOppoUseJiguang() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9905, new Class[0], Boolean.TYPE);
        // Reads back the same key the setter above writes, so the two calls form a pair.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_OPPO_USE_JIGUANG_LOGIN);
    }

    @Override // com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences
    public void saveAutoLoginDialogNum(String num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 9906, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.setString(LiveCommonPreference.KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG_NUM, num);
    }
}
