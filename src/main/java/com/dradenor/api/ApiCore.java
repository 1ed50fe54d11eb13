package com.dradenor.api;

/**
 * Values the API layer keeps for the session: cksg2 is the encrypted device id (OAID).
 */
public class ApiCore {
    private static final ApiCore INSTANCE = new ApiCore();
    private volatile String cksg2;

    public static ApiCore getInstance() {
        return INSTANCE;
    }

    public void setCksg2(String cksg2) {
        this.cksg2 = cksg2;
    }
}
