/*
 * Plain data holder for a video's ID, category ID, title and URL. The IVideo methods getTitle,
 * getVideoUrl and getId return the same three fields as the class's own getters.
 */
package com.pelvavia.model;

import com.pelvavia.interfaces.IVideo;

public class Video implements IVideo {
    private int VideoID;
    private int CategoryID;
    private String VideoTitle;
    private String VideoURL;

    public int getVideoID() {
        return VideoID;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    @Override
    public String getTitle() {
        return VideoTitle;
    }

    @Override
    public String getVideoUrl() {
        return VideoURL;
    }

    @Override
    public int getId() {
        return VideoID;
    }
}
