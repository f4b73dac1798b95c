/*
 * Wraps a single BOID string that Gson reads, and toString returns that raw value, or null when it
 * is unset.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class Boid {

    @SerializedName("BOID")
    String boid;

    public String getBoid() {
        return boid;
    }

    public void setBoid(String boid) {
        this.boid = boid;
    }

    @Override
    public String toString() {
        return boid;
    }
}
