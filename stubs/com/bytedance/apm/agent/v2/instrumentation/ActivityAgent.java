// Stand-in for ByteDance APM (outside code, not served): a plain no-op APM. The trace marks that
// screens set around their lifecycle calls are dropped.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String className, String method, boolean start) {
    }
}
