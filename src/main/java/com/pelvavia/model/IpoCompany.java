/*
 * Wraps a company name filled by Gson or by a constructor. Its toString returns that name so the
 * object can be shown as plain text.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class IpoCompany {
    @SerializedName("CompanyName")
    String companyName;

    public IpoCompany(String name) {
        this.companyName = name;
    }

    /**
     * Leaves the name null, and toString then returns null as well.
     */
    public IpoCompany() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String name) {
        this.companyName = name;
    }

    /**
     * @return title of company
     */
    @Override
    public String toString() {
        return companyName;
    }
}
