/*
 * Holds a company's text profile (name, CEO, description, offices, contact details and website) as
 * Gson maps it from PascalCase JSON keys. The object is Serializable, so it can be passed whole
 * between components, and it has no behaviour of its own.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyProfileInfo implements Serializable {

  @SerializedName("CeoName")
  public String ceoName;
  @SerializedName("CompanyInformation")
  public String companyInformation;
  @SerializedName("CompanyName")
  public String companyName;
  @SerializedName("Email")
  public String email;
  @SerializedName("HeadOfficeLocation")
  public String headOfficeLocation;
  @SerializedName("PhoneNo")
  public String phoneNo;
  @SerializedName("RegisterOfficeLocation")
  public String registerOfficeLocation;
  @SerializedName("WebSite")
  public String website;
}
