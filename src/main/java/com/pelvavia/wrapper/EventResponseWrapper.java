/*
 * Gson-mapped response that adds a list of company events, an image base URL and a remaining event
 * count to the fields inherited from Response.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.Event;
import com.pelvavia.model.Response;

import java.util.ArrayList;

public class EventResponseWrapper extends Response {

    @SerializedName("CompanyEvents")
    public ArrayList<Event> mEventList;

    @SerializedName("ImageBaseURL")
    public String imageBaseURL;

    @SerializedName("RemainingEventCount")
    public int totalEventCount;


}
