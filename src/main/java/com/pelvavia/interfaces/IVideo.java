/*
 * Read-only contract for items that expose an integer id, a video URL and a title.
 */
package com.pelvavia.interfaces;

public interface IVideo {
    int getId();

    String getVideoUrl();

    String getTitle();
}
