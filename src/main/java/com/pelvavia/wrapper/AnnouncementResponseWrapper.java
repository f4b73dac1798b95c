/*
 * Gson-mapped response that adds a list of company announcements, an image base URL and a
 * remaining-item count to the fields inherited from Response.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.Response;
import com.pelvavia.sections.announcement.domain.Announcement;

import java.util.ArrayList;

public class AnnouncementResponseWrapper extends Response {


    @SerializedName("CompanyAnnouncements")
    public ArrayList<Announcement> announcementsList;

    @SerializedName("ImageBaseURL")
    public String imageBaseURL;

    /**
     * Read from the JSON key RemainingNewsCount.
     */
    @SerializedName("RemainingNewsCount")
    public int totalCount;

}
