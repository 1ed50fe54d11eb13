package com.baidu.homework.common.photo;

/**
 * Where a photo comes from.
 */
public class PhotoUtils {
    public enum PhotoId {
        /** Taken with the camera. */
        ONLY_CAMERA,
        /** Picked from the gallery: a picture or a video. */
        GALLERY
    }
}
