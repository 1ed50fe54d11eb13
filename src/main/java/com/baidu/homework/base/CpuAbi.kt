/*
 * Tells whether the device lists arm64-v8a among its ABIs, with a separate lookup for API levels
 * below 21.
 */
package com.baidu.homework.base

import android.os.Build

class CpuAbi {
    companion object {
        // Below API 21, or when SUPPORTED_ABIS is empty, fall back to
        // Build.CPU_ABI and Build.CPU_ABI2.
        private val supportedAbis: Array<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.SUPPORTED_ABIS.isNotEmpty()
            ) {
                Build.SUPPORTED_ABIS
            } else if (!isNullOrEmpty(Build.CPU_ABI2)) {
                arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
            } else {
                arrayOf(Build.CPU_ABI)
            }

        /**
         * On API 21 and above, only the 64-bit ABI list is checked. The fallback list is used just
         * on older releases.
         */
        val isArm64Supported: Boolean
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a")
            } else {
                supportedAbis.contains("arm64-v8a")
            }

        /**
         * It is used above to decide whether CPU_ABI2 joins the fallback array.
         */
        fun isNullOrEmpty(sequence: CharSequence?): Boolean {
            return sequence == null || sequence.length == 0
        }
    }
}
