/*
 * Extends Response with the list of BrokerInfo objects that Gson reads from the objAssociateBroker
 * key; the list is null if the key is absent.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssociatedBrokerResponse extends Response {
    @SerializedName("objAssociateBroker")
    List<BrokerInfo> objAssociateBroker;

    public List<BrokerInfo> getObjAssociateBroker() {
        return objAssociateBroker;
    }
}
