/*
 * Holds one sector's summary figures: name, transaction count, turnover and volume. There are no
 * setters and no constructor arguments, so only same-package code or reflection can fill the
 * fields.
 */
package com.pelvavia.model;

public class SectorWiseNepseSummary {
    String SectorName;
    int Transactions;
    double Turnover;
    double Volume;

    public String getSectorName() {
        return SectorName;
    }

    public int getTransactions() {
        return Transactions;
    }

    public double getTurnover() {
        return Turnover;
    }

    public double getVolume() {
        return Volume;
    }
}
