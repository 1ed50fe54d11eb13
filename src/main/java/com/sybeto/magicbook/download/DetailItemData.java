package com.sybeto.magicbook.download;

import java.util.ArrayList;
import java.util.List;

/**
 * One page: its number and its images, each with the words read on it. Paths are relative to
 * DownloadPaths.getBasePath().
 */
public class DetailItemData {
    public int pageNum;
    public List<Image> images = new ArrayList<>();

    public static class Image {
        public String image = "";
        public List<Word> words = new ArrayList<>();
    }

    public static class Word {
        public String text = "";
        public String audio = "";
    }
}
