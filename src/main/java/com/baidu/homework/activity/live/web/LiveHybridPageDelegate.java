package com.baidu.homework.activity.live.web;

import com.syronix.page.HybridPageDelegate;

/**
 * The live hybrid page's delegate; it adds nothing to the base page.
 */
public class LiveHybridPageDelegate extends HybridPageDelegate {
}
