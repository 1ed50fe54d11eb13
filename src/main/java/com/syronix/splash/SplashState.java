package com.syronix.splash;

/**
 * The splash ad's state for the rest of the app: 1 while an ad shows, 0 when none came.
 */
public class SplashState {
    public static int adStatus;
}
