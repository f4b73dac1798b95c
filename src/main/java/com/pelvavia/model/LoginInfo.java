/*
 * Extends Response with the login reply Gson builds: a user info object with a token, counts and
 * flags, plus a list of broker info objects.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginInfo extends Response {

    @SerializedName("userInfo")
    public UserInfo mUserInfo;

    @SerializedName("brokerInfo")
    public ArrayList<BrokerInfo> brokerInfos;

    /**
     * The nested type is a non-static inner class, so creating one in code requires an enclosing
     * LoginInfo instance.
     */
    public class UserInfo {
        @SerializedName("AuthToken")
        public String authToken;

        @SerializedName("NotificationCount")
        public int NotificationCount;

        @SerializedName("IsPinEnabled")
        public boolean IsPinEnabled;

        @SerializedName("NoOfQuotas")
        public int noOfQuotas;

        @SerializedName("IsMaster")
        public boolean isMaster;
    }
}
