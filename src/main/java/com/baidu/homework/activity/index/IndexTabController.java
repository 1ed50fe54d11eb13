/*
 * Turns a tab's pending refresh into events. dispatchPendingEvent consumes the current tab's flag
 * in visibilityMap, posts event 53 with the tab index and tells the listener. postTabRefresh posts
 * event 54 unconditionally.
 */
package com.baidu.homework.activity.index;

import com.baidu.homework.eventbus.core.Event;
import com.baidu.homework.eventbus.core.EventDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class IndexTabController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IndexActivity.BottomTabController listener;
    private int tabIndex;
    /**
     * Per-tab flag of a pending event; a null map or a missing entry counts as nothing pending.
     */
    private HashMap<Integer, Boolean> visibilityMap;

    public void notifyListener(int slideOffset) {
        // No-op without a listener.
        if (!PatchProxy.proxy(new Object[]{new Integer(slideOffset)}, this, changeQuickRedirect, false, 617, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.listener != null) {
            this.listener.updateTitleForSlide(slideOffset);
        }
    }

    public void dispatchPendingEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0], Void.TYPE).isSupported && this.visibilityMap != null && this.visibilityMap.get(Integer.valueOf(this.tabIndex)) != null && this.visibilityMap.get(Integer.valueOf(this.tabIndex)).booleanValue()) {
            // Reset before posting, so the event goes out once each time the flag is set to true.
            this.visibilityMap.put(Integer.valueOf(this.tabIndex), false);
            Event event = new Event<>(53);
            event.setData(Integer.valueOf(this.tabIndex));
            EventDispatcher.post(event);
            notifyListener(1);
        }
    }

    public void postTabRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], Void.TYPE).isSupported) {
            Event event = new Event<>(54);
            EventDispatcher.post(event);
        }
    }
}
