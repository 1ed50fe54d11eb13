/*
 * Reads the certificate from the live module's preference store under KEY_OAID_CERT_PEM on each
 * call, with no caching, so a newly stored value is seen at once.
 */
package com.dradenor.oaid.impl;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.dradenor.oaid.IOaidCertificate;

/**
 * The OAID certificate that OaidTask fetched and stored.
 */
public class OaidCertificateImpl implements IOaidCertificate {
    @Override
    public String getCertficate() {
        return LivePreferenceUtils.getString(LiveCommonPreference.KEY_OAID_CERT_PEM);
    }
}
