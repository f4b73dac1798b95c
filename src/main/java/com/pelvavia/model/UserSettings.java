/*
 * Holds three notification switches that Gson reads from the annotated keys;
 * isAlertNotificationEnable takes the general IsNotificationEnable key, and any missing key leaves
 * its switch false.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class UserSettings {
    /**
     * "IsNotificationEnable":true,"IsNewsNotificationEnable":false,"IsAnnouncementNotificationEnable":false,
     */
    @SerializedName("IsNotificationEnable")
    public
    boolean isAlertNotificationEnable;

    @SerializedName("IsNewsNotificationEnable")
    public
    boolean isNewsUpdateNotificationEnable;

    @SerializedName("IsAnnouncementNotificationEnable")
    public
    boolean isAnnouncementNotificationEnable;

}
