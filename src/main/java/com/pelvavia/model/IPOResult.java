/*
 * Holds one row of an IPO result as read by Gson, with two long ids plus text fields, and exposes
 * each field through a getter and a setter.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class IPOResult {

    @SerializedName("IpoId")
    long ipoId;

    /**
     * The ids are primitive longs, so a missing key reads as 0 rather than null, and 0 cannot be
     * told apart from a real zero id.
     */
    @SerializedName("IpoDetailId")
    long ipoDetailId;

    public String getAllotedKitta() {
        return allotedKitta;
    }

    public String getAppliedKitta() {
        return appliedKitta;
    }

    public String getBoid() {
        return boid;
    }

    public long getIpoDetailId() {
        return ipoDetailId;
    }

    public long getIpoId() {
        return ipoId;
    }

    public String getName() {
        return name;
    }

    public String getSno() {
        return sno;
    }

    /**
     * The kitta counts arrive as strings, so any arithmetic or ordering on them needs a parse
     * first. Sorting them as text puts "100" before "20".
     */
    @SerializedName("AllotedKitta")
    String allotedKitta;

    @SerializedName("AppliedKitta")
    String appliedKitta;

    @SerializedName("BoId")
    String boid;

    @SerializedName("Name")
    String name;

    /**
     * The serial number is a string too, so a missing key gives null here while the missing ids
     * give 0.
     */
    @SerializedName("SNo")
    String sno;

    public void setAllotedKitta(String allotedKitta) {
        this.allotedKitta = allotedKitta;
    }

    public void setAppliedKitta(String appliedKitta) {
        this.appliedKitta = appliedKitta;
    }

    public void setBoid(String boid) {
        this.boid = boid;
    }

    public void setIpoDetailId(long ipoDetailId) {
        this.ipoDetailId = ipoDetailId;
    }

    public void setIpoId(long ipoId) {
        this.ipoId = ipoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }
}
