package com.sybeto.magicbook.download;

import java.util.ArrayList;
import java.util.List;

/**
 * An unpacked book's detail.json: its name and its pages.
 */
public class DetailData {
    public String picBookName = "";
    public List<DetailItemData> pageList = new ArrayList<>();
}
