// Stand-in for the Tencent X5 web core SDK (outside code, not served): the core download listener.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int tbsCoreVersion);

    void onInstallFinish(int tbsCoreVersion);

    void onDownloadProgress(int tbsCoreVersion);
}
