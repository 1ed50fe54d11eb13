/*
 * Adds a fixed set of device, app and user query parameters to URLs that contain impneed=1, and
 * returns any other input as it was. The values are read fresh on each call from Build, app
 * resources, network helpers, LiveCommonHelper, LoginUtils and the UserService found through
 * ServiceLocator. A supported PatchProxy result replaces the whole computation.
 */
package com.syronix.airclass.serviceimpl.url;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.activity.live.helper.NetworkHelper;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.ui.util.DpConverter;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.url.UrlParamService;
import com.syronix.spi.service.user.UserService;

public class UrlParamAppender implements UrlParamService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String appendCommonParams(String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10744, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Only URLs that ask for it (impneed=1) get the device and user parameters
        if (!TextUtils.isEmpty(source) && source.contains("impneed=1")) {
            // Parameters go at the end of the part that holds impneed=1: before a "#..." fragment
            // that follows it, or at the very end when impneed=1 is in the fragment.
            int end = source.indexOf('#', source.indexOf("impneed=1"));
            if (end < 0) {
                end = source.length();
            }
            // Example: for p?impneed=1#t the marker starts at index 2 and '#' is found at 11, so
            // end is 11, the prefix is p?impneed=1, and the fragment #t is added back after the
            // parameters.
            StringBuilder sb = new StringBuilder(source.substring(0, end));
            // The check covers the whole prefix, so a '?' anywhere before end, even inside a
            // fragment, leads to '&'. For example, p?impneed=1 gets '&' and p/impneed=1 gets '?'.
            if (sb.indexOf("?") < 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            // Text values are URL-encoded, a null one still reads "null". Key names,
            // including screen_hight, are sent exactly as spelled, and pm, a and platform are
            // fixed literals.
            String params = "devicebrand=" + Uri.encode(Build.BRAND) + "&" +
                    "devicemodel=" + Uri.encode(Build.MODEL) + "&" +
                    "pm=" + "2" + "&" +
                    "v=" + Uri.encode(AppContextHolder.getVersionName()) + "&" +
                    "conn=" + NetworkHelper.getNetworkType(BaseApplication.getApplication()) + "&" +
                    "networkid=" + NetworkHelper.getNetworkId(NetUtils.getCurrentNetwork()) + "&" +
                    "screen_width=" + DpConverter.getScreenWidth() + "&" +
                    "screen_hight=" + DpConverter.getScreenHeight() + "&" +
                    "pkgname=" + AppContextHolder.getContext().getPackageName() + "&" +
                    "screen_orientation=" + AppContextHolder.getContext().getResources().getConfiguration().orientation + "&" +
                    "screen_density=" + BaseApplication.getApplication().getResources().getDisplayMetrics().density + "&" +
                    "a=" + "4" + "&" +
                    "platform=" + "2" + "&" +
                    "gradeid=" + LiveCommonHelper.getGradeId() + "&" +
                    "os_version=" + Uri.encode(Build.VERSION.RELEASE) + "&" +
                    "enroll_year=" + LoginUtils.getInstance().getGradeYear("" + ServiceLocator.getService(UserService.class).getGrade()) + "&" +
                    "school_area=" + LoginUtils.getInstance().getSchoolCityId() + "&" +
                    "edu_system=" + Uri.encode(LoginUtils.getInstance().getEducationalSystem()) + "&" +
                    "grade_change_time=" + LoginUtils.getInstance().getLastGradeChangeTime() + "&" +
                    "gps_city=" + LoginUtils.getInstance().getLocationCityCode();
            // substring(end) is the fragment with its '#', or empty when end equals the length.
            // Keys already in the URL are not checked, so a repeated key appears twice.
            sb.append(params).append(source.substring(end));
            source = sb.toString();
        }

        // Null, empty and unmarked inputs come back unchanged.
        return source;
    }
}
