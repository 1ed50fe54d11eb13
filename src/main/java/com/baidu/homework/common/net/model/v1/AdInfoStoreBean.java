package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * The ad dialogs already shown to this user; a new bean means none.
 */
public class AdInfoStoreBean implements Serializable {
}
