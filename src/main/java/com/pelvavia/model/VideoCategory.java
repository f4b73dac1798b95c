/*
 * Names a video category and orders categories by ascending ID: compareTo returns this ID minus
 * the other's, so 2 against 5 gives -3 and 2 sorts first.
 */
package com.pelvavia.model;

public class VideoCategory implements Comparable<VideoCategory>{
    int VideoCategoryID;

    String CategoryName;

    public int getVideoCategoryID() {
        return VideoCategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    @Override
    public int compareTo(VideoCategory o) {
        return getVideoCategoryID() - o.VideoCategoryID;
    }
}
