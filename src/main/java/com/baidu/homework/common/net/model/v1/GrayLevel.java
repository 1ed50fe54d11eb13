package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's gray switches: each a flag name, its value, and whether it syncs with the stored
 * one.
 */
public class GrayLevel implements Serializable {
    public List<SwitchesItem> switchList = new ArrayList<>();

    public static class SwitchesItem implements Serializable {
        public String flag = "";
        public int sw;
        public int fSync;
    }
}
