/*
 * Gson-mapped record of an id, a minimum value, a maximum value and a commission rate, held in
 * public fields with no checks.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class BrokerCommission {
    @SerializedName(value = "BrokerCommissionID")
    public int brokerCommissionID;
    @SerializedName(value = "MinimumValue")
    public double minimumValue;
    @SerializedName(value = "MaximumValue")
    public double maximumValue;
    @SerializedName(value = "BrokerCommissionRate")
    public double brokerCommissionRate;
}
