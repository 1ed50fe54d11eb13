/*
 * Sets up OAID lookup and answers requests through an OaidCallack.
 */
package com.dradenor.oaid;

import android.content.Context;

public interface OaidProvider {
    void init(Context context);

    void request(Context context, OaidCallack callback);
}
