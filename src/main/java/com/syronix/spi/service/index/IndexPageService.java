package com.syronix.spi.service.index;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's home screen, for modules that open it.
 */
public interface IndexPageService {
    String getIndexClassName();

    void setIndexSchemeUrl(String url);

    boolean isIndexCreated();

    Intent createIntent(Activity activity);

    Intent createLiveIntent(Activity activity);
}
