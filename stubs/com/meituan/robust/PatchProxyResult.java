// Stand-in for the Robust hot-fix hook (outside code, not served): the answer of PatchProxy.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
