// Stand-in for the Tencent X5 web core SDK (outside code, not served): what the X5 core adds to a
// web view, of which the app sets the scroll bars.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setHorizontalScrollBarEnabled(boolean enabled);
}
