package com.syronix.spi.service.message;

/**
 * The user's unread message counts, for modules that show them.
 */
public interface MessageCountService {
    interface CountListener {
        void onCountChanged(int systemCount, int couponCount);
    }

    int getCouponCount();

    int getSystemCount();

    void registerListener(CountListener listener);

    void unregisterListener();

    void clearMessages();

    void clearUserMessages();
}
