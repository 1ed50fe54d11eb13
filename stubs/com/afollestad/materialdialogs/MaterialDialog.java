// Stand-in for the maker's fork of MaterialDialogs (com.afollestad.materialdialogs), which no
// registry serves: a plain Dialog with the two members the app calls, b() and a() (the fork's
// obfuscated names; the app calls them as it sets up a closable dialog).
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

public class MaterialDialog extends Dialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    /** Whether Back closes the dialog. */
    public MaterialDialog b(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Whether a touch outside closes the dialog. */
    public MaterialDialog a(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
