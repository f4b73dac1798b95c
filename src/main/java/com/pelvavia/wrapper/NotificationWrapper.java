/*
 * Response holding the notification list that Gson reads from the objNotMessage key.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.Notifications;
import com.pelvavia.model.Response;

import java.util.ArrayList;

public class NotificationWrapper extends Response {

    @SerializedName("objNotMessage")
    public ArrayList<Notifications> mNotificationsList;
}
