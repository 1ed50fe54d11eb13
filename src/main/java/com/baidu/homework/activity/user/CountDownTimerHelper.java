/*
 * Wraps one CountDownTimer built from the constructor's times. Its ticks and finish go to a
 * listener that can be set or replaced at any time. A running flag is set by start and cleared by
 * cancel or by the finish.
 */
package com.baidu.homework.activity.user;

import android.os.CountDownTimer;

/**
 * A countdown that can be restarted, told to a listener, and asked whether it runs.
 */
public class CountDownTimerHelper {
    public interface CountDownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    private final CountDownTimer timer;
    private CountDownListener listener;
    private boolean running;

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener is told, so isRunning() is already false inside its
                // onFinish.
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        timer.start();
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }
}
