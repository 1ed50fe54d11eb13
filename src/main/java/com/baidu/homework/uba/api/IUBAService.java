package com.baidu.homework.uba.api;

/**
 * Uploads the user-behaviour log.
 */
public interface IUBAService {
    void startUpload();
}
