// Stand-in for the ByteDance APM agent (outside code, not served), a performance-tracing service
// that is not rebuilt: traces are dropped.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String activity, String method, boolean start) {
    }
}
