/*
 * Extends a holding with its portfolio share and a sector code from the constants 0 through 6;
 * SectorType has no members or meta-annotations, so marking the setter parameter with it does not
 * restrict the values accepted.
 */
package com.pelvavia.model;

public class UserShareSectorWise extends UserShare {

    public @interface SectorType {
    }

    public static final int BANKING = 0, INSURANCE = 1, DEV_BANK = 2, HYDRO_POWER = 3, FINANCE = 4, HOTEL = 5, OTHER = 6;

    private float sharePercentage;
    private int sector;

    public UserShareSectorWise() {
        super();
    }

    public int getSector() {
        return sector;
    }

    public float getSharePercentage() {
        return sharePercentage;
    }

    public void setSector(@SectorType int sector) {
        this.sector = sector;
    }

    public void setSharePercentage(float sharePercentage) {
        this.sharePercentage = sharePercentage;
    }

}
