/*
 * Gives an MMKV store over the app's files/mmkv/store folder, apart from DataStorage's mmkv/sp.
 */
package com.syronix.common.datastorage.store;

import com.baidu.homework.base.AppContextHolder;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class StoreStorage {
    /** The store of kept data. */
    public static MMKV getMmkv() {
        return new MMKV(new File(AppContextHolder.getContext().getFilesDir(), "mmkv/store"));
    }
}
