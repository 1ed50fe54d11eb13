package com.syronix.airclass.services.in;

/**
 * The customer-service chat.
 */
public interface ICustomService {
    void init();

    void onLogout();
}
