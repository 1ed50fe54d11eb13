/*
 * Supplies common request parameters for the service interface by asking the given activity for
 * its map when the activity implements CommonParamsProvider. Because init does nothing, no setup
 * call is needed first.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.live.base.CommonParamsProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.ICommonLibService;

import java.util.HashMap;

public class CommonLibServiceImpl implements ICommonLibService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.in.common.ICommonLibService
    public void init(Context context) {
    }

    @Override // com.syronix.airclass.services.in.common.ICommonLibService
    public HashMap<String, Object> getCommonParams(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 9907, new Class[]{Activity.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // Outside the redirect path null is never returned. A null activity fails instanceof, and
        // a null activity, a non-provider or a provider returning null each get a new empty
        // HashMap. Otherwise the provider's own map is returned as is.
        if (activity instanceof CommonParamsProvider) {
            HashMap<String, Object> params = ((CommonParamsProvider) activity).getCommonParams();
            if (params == null) {
                return new HashMap<>();
            }
            return params;
        }
        return new HashMap<>();
    }
}
