package com.baidu.device

/**
 * Why a device id could not be had.
 */
enum class DidErr
