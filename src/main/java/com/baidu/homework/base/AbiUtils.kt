package com.baidu.homework.base

import android.os.Process

/**
 * Whether this process runs 64-bit code.
 */
object AbiUtils {
    fun is64Bit(): Boolean = Process.is64Bit()
}
