package com.syronix.spi.service.channel;

/**
 * The channel this build was published through.
 */
public interface ChannelService {
    String getChannel();
}
