package com.syronix.spi.service.account;

/**
 * The signed-in account's session.
 */
public interface AccountService {
    String getSessionId();
}
