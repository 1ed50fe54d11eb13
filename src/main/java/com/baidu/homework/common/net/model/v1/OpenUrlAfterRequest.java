package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * The answer to a link's request: a message to show, or whether to open url.
 */
public class OpenUrlAfterRequest implements Serializable {
    public String errDesc = "";
    public int canJump;
    public String url = "";
}
