/*
 * Immutable holder for one video's ID, category ID, title and URL, all set once in the
 * constructor. The IVideo interface methods and the class's own getters read the same fields.
 */
package com.pelvavia.sections.videos.domain;

import com.pelvavia.interfaces.IVideo;

public class Video implements IVideo {

    private int VideoID;
    private int CategoryID;
    private String VideoTitle;
    private String VideoURL;

    public Video(int videoID, int categoryID, String videoTitle, String videoURL) {
        VideoID = videoID;
        CategoryID = categoryID;
        VideoTitle = videoTitle;
        VideoURL = videoURL;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    @Override
    public int getId() {
        return VideoID;
    }

    @Override
    public String getTitle() {
        return VideoTitle;
    }

    public int getVideoID() {
        return VideoID;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    /**
     * Reads the same field as getVideoURL, so the two never differ.
     */
    @Override
    public String getVideoUrl() {
        return VideoURL;
    }
}
