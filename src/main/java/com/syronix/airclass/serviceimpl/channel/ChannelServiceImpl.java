/*
 * Reads the channel from this app's manifest meta-data on every call, with no caching; a key
 * absent from the meta-data gives null.
 */
package com.syronix.airclass.serviceimpl.channel;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.homework.base.AppContextHolder;
import com.syronix.spi.service.channel.ChannelService;

/**
 * The channel is the manifest's meta-data "channel".
 */
public class ChannelServiceImpl implements ChannelService {
    @Override
    public String getChannel() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the result is an empty string, not an
            // exception.
            return "";
        }
    }
}
