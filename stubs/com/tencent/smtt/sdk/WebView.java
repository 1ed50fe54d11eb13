// Stand-in for the Tencent X5 web core SDK (outside code, not served): its web view. There is no X5
// core here, so a view has no X5 extension.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends FrameLayout {
    public WebView(Context context) {
        super(context);
    }

    /** The X5 core's extension of this view; null without the core. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }
}
