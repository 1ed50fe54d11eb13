package com.syronix.common.datastorage;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Key-value storage keyed by enum constants; the same store as PreferenceUtils.
 */
public class DataStorageUtils extends PreferenceUtils {
}
