/*
 * Pairs a share type id with its name, mapped from the ShareTypeID and Name JSON keys.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class ShareType {
    @SerializedName("ShareTypeID")
    int shareTypeId;
    @SerializedName("Name")
    String shareTypeName;

    public ShareType() {
    }

    public ShareType(int shareTypeId, String shareTypeName) {
        this.shareTypeId = shareTypeId;
        this.shareTypeName = shareTypeName;
    }

    public int getShareTypeId() {
        return shareTypeId;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeId(int shareTypeId) {
        this.shareTypeId = shareTypeId;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    /**
     * Returns the bare name. When the name was never set it returns null, unlike ReportType, which
     * substitutes a label.
     */
    @Override
    public String toString() {
        return shareTypeName;
    }
}
