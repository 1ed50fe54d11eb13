package com.baidu.homework.common.stat;

import com.baidu.homework.common.statistics.StatisticsHelper;

/**
 * Analytics events; the same stand-in as StatisticsHelper (the log only).
 */
public class StatisticsBase extends StatisticsHelper {
}
