/*
 * Extends Response with the startup configuration Gson fills: a company list, general settings,
 * broker commission rates and share types, each under its own JSON key.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainConfig extends Response {

    @SerializedName("companies")
    public ArrayList<CompanyInfo> mCompanyList;

    @SerializedName("settingsInfo")
    public GeneralSettings mGeneralSettings;

    @SerializedName("brokerCommissions")
    public ArrayList<BrokerCommission> mBrokeCommissionList;

    @SerializedName("shareType")
    public ArrayList<ShareType> shareType;

}
