package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

/**
 * An entry of the school directory: type 1 province, 2 city, 3 region, 4 school.
 */
public class SchoolItem implements Serializable {
    public String name = "";
    public int type;
    public int id;
}
