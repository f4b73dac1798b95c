/*
 * Video category with an ID and a name, sortable by ID.
 */
package com.pelvavia.sections.videos.domain;

public class VideoCategory implements Comparable<VideoCategory> {

    int   VideoCategoryID;
    String CategoryName;

    public VideoCategory(int videoCategoryID, String categoryName) {
        VideoCategoryID = videoCategoryID;
        CategoryName = categoryName;
    }

    /**
     * Orders by the difference of IDs: IDs 3 and 7 give 3 - 7 = -4, so 3 sorts before 7.
     */
    @Override
    public int compareTo(VideoCategory o) {
        return getVideoCategoryID() - o.VideoCategoryID;
    }


    public String getCategoryName() {
        return CategoryName;
    }

    public int getVideoCategoryID() {
        return VideoCategoryID;
    }
}
