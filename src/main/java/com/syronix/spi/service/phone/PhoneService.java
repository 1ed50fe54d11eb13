package com.syronix.spi.service.phone;

/**
 * The phone number the user signed in with.
 */
public interface PhoneService {
    void savePhone(String phone);
}
