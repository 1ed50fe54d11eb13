// Stand-in for the Robust hot-fix hook (outside code, not served): the type of each class's
// patch slot. No patch is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
