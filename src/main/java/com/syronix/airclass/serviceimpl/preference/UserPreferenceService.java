/*
 * Implements PreferenceService by reading and writing single values in several stores. A string
 * set goes to the live-course preferences, plain strings go to the common preferences, and the
 * passport goes to DataStorageUtils; the current user info is returned serialized to JSON. The
 * class holds no data of its own, and each getter or setter maps one interface method to one key.
 * Except getDefaultValue and ignoreValue, every method first consults PatchProxy and returns the
 * patched result, or returns early, when it reports isSupported.
 */
package com.syronix.airclass.serviceimpl.preference;

import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.UseInfoMove;
import com.baidu.homework.common.net.util.json.JsonHelper;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorageUtils;
import com.syronix.spi.service.preference.PreferenceService;

import java.util.HashSet;

public class UserPreferenceService implements PreferenceService {


    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressWarnings("unchecked")
    @Override
    public HashSet<String> getLiveCourseMarks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], HashSet.class);
        // The stored set comes back through a raw HashSet cast, which the unchecked-warning
        // suppression covers.
        return proxy.isSupported ? (HashSet) proxy.result : LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_COURSE_MARK);
    }

    @Override
    public void setLiveCourseMarks(HashSet<String> courseMarks) {
        if (PatchProxy.proxy(new Object[]{courseMarks}, this, changeQuickRedirect, false, 10772, new Class[]{HashSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null set is dropped, leaving the stored marks unchanged; the other setters pass their
        // value through without a null check.
        if (courseMarks != null) {
            LivePreferenceUtils.setStringSet(LiveCommonPreference.KEY_LIVE_COURSE_MARK, courseMarks);
        }
    }

    @Override
    public String getAppealId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10775, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : PreferenceUtils.getString(CommonPreference.KEY_APPEAL_ID);
    }

    @Override
    public void setAppealId(String appealId) {
        if (PatchProxy.proxy(new Object[]{appealId}, this, changeQuickRedirect, false, 10776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceUtils.setString(CommonPreference.KEY_APPEAL_ID, appealId);
    }

    @Override
    public String getUserInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10777, new Class[0], String.class);
        // Builds the JSON on each call from UseInfoMove's current user info through the shared
        // JsonHelper instance, so nothing is cached.
        return proxy.isSupported ? (String) proxy.result : JsonHelper.getInstance().toJson(UseInfoMove.getUserInfo());
    }

    @Override
    public String getDefaultValue() {
        // Returns the empty string with no patch check.
        return "";
    }

    @Override
    public void setPassport(String passport) {
        if (PatchProxy.proxy(new Object[]{passport}, this, changeQuickRedirect, false, 10778, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The passport goes to DataStorageUtils under a UserInfoPreference key rather than to
        // PreferenceUtils like the other strings, and this class has no getter for it.
        DataStorageUtils.putString(UserInfoPreference.KEY_PASSPORT_ZYBUSS, passport);
    }

    @Override
    public void setTipsNo(String tipsNo) {
        if (PatchProxy.proxy(new Object[]{tipsNo}, this, changeQuickRedirect, false, 10780, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Write-only here: no method in this class reads TIPSNO back.
        PreferenceUtils.setString(CommonPreference.TIPSNO, tipsNo);
    }

    @Override
    public void ignoreValue(String value) {
        // Intentionally does nothing
    }

    @Override
    public String getShoppingMallRedPoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10783, new Class[0], String.class);
        // Reads the same key that setShoppingMallRedPoint writes, so a stored value round-trips
        // through PreferenceUtils.
        return proxy.isSupported ? (String) proxy.result : PreferenceUtils.getString(CommonPreference.USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT);
    }

    @Override
    public void setShoppingMallRedPoint(String shoppingMallRedPoint) {
        if (PatchProxy.proxy(new Object[]{shoppingMallRedPoint}, this, changeQuickRedirect, false, 10784, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        PreferenceUtils.setString(CommonPreference.USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT, shoppingMallRedPoint);
    }
}
