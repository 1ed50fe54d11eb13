// Stand-in for the permission library's screen (com.yanzhenjie.permission, an obfuscated build
// that no registry serves). The app uses only its listener, a(), told when a permission request
// has been answered.
package com.yanzhenjie.permission;

public class PermissionActivity {
    /** Told when the user has answered a permission request. */
    public interface a {
        void a();
    }
}
