package com.baidu.homework.common.e;

import com.baidu.homework.common.task.Worker;

/**
 * A deferred job of the home screen (an obfuscated name kept as the callers use it).
 */
public abstract class b extends Worker {
}
