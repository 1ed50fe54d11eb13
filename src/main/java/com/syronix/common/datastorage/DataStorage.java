package com.syronix.common.datastorage;

import com.baidu.homework.base.AppContextHolder;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class DataStorage {
    /** The store of settings. */
    public static MMKV getMmkv() {
        return new MMKV(new File(AppContextHolder.getContext().getFilesDir(), "mmkv/sp"));
    }
}
