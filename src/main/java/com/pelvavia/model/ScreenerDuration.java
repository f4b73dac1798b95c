package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One stock-screener duration choice: the label shown in the spinner and the value sent back as
 * "Duration".
 */
public class ScreenerDuration {
    @SerializedName("Value")
    String value;

    @SerializedName("Text")
    String text;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
