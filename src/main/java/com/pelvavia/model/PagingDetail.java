/*
 * Paging cursors from a list response, plus a fixed page size of 30.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class PagingDetail {
    public static final int PAGINATION_LIMIT = 30;
    /**
     * Empty-string defaults mean a response without these keys leaves "" rather than null.
     */
    @SerializedName("Before")
    public String before = "";
    @SerializedName("After")
    public String after = "";
}
