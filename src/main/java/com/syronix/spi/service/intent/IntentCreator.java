package com.syronix.spi.service.intent;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the intent of one of the app's screens, with the extras given.
 */
public interface IntentCreator {
    Intent createIntent(IntentEnum screen, Bundle extras);
}
