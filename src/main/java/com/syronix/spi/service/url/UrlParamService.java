package com.syronix.spi.service.url;

public interface UrlParamService {
    /** Adds the app's common params to a URL that asks for them with impneed=1. */
    String appendCommonParams(String source);
}
