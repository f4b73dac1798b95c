/*
 * Gson-mapped response that adds a list of company news items, an image base URL and a remaining
 * news count to the fields inherited from Response.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.Response;
import com.pelvavia.sections.news.domain.NewsOld;

import java.util.ArrayList;

public class NewsResponseWrapper extends Response {


    @SerializedName("CompanyNews")
    public ArrayList<NewsOld> mNewsListOld;


    @SerializedName("ImageBaseURL")
    public String imageBaseURL;

    @SerializedName("RemainingNewsCount")
    public int totalCount;

}
