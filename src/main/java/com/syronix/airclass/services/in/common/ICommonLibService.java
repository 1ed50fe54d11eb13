package com.syronix.airclass.services.in.common;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * What the common library asks of the app: the params a screen reports with its requests.
 */
public interface ICommonLibService {
    void init(Context context);

    HashMap<String, Object> getCommonParams(Activity activity);
}
