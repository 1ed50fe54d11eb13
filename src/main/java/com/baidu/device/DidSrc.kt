package com.baidu.device

/**
 * Where a device id came from.
 */
enum class DidSrc
