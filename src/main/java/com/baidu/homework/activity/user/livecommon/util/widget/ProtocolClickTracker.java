package com.baidu.homework.activity.user.livecommon.util.widget;

import com.baidu.homework.activity.user.newpassport.util.ProtocolTextHelper;

/**
 * The one movement method of the agreement links: a tap on a link opens it once, with no pressed
 * highlight.
 */
public class ProtocolClickTracker extends ProtocolTextHelper.SpanClickMovementMethod {
}
