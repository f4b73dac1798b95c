/*
 * Response carrying the user settings object that Gson reads from the objSetting key.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.Response;
import com.pelvavia.model.UserSettings;

public class UserSettingsWrapper extends Response {

    @SerializedName("objSetting")
    public UserSettings mUserSettings;

}
