package com.syronix.down.control.task;

/**
 * What a downloader needs of a task: where from, where to, the md5 to check, and the params
 * ("unzip=1" asks for the file to be unpacked after download).
 */
public class TaskInfo {
    private final String url;
    private final String path;
    private final String md5;
    private final String params;

    public TaskInfo(String url, String path, String md5, String params) {
        this.url = url;
        this.path = path;
        this.md5 = md5;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }

    public String getParams() {
        return params;
    }

    public boolean isForceUpdate() {
        return false;
    }

    public boolean needCleanFolder() {
        return false;
    }

    @Override
    public String toString() {
        return url + " -> " + path;
    }
}
