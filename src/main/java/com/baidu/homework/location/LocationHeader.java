/*
 * A padded TextView that first says the location is being found, then shows success or failure
 * when the caller reports it.
 */
package com.baidu.homework.location;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DpConverter;
import com.syronix.airclass.R;

/**
 * The head of the school list: where the location request stands.
 */
public class LocationHeader {
    private final TextView view;

    public LocationHeader(Activity activity) {
        view = new TextView(activity);
        // 12 dp turned into pixels, used on all four sides.
        int pad = DpConverter.dp2px(12);
        view.setPadding(pad, pad, pad, pad);
        view.setText(R.string.location_header_locating);
    }

    public View getView() {
        return view;
    }

    public void onLocationSuccess() {
        view.setText(R.string.location_header_success);
    }

    public void onLocationFailed() {
        view.setText(R.string.location_header_failed);
    }
}
