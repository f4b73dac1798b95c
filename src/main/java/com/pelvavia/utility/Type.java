/*
 * Converts between the two account-type ints and their string codes. An unknown int gives null and
 * an unknown string gives -1, while a null string throws because switching on a null String
 * throws.
 */
package com.pelvavia.utility;

public class Type {
    public static final String DMAT = "EDSS";
    public static final String BOSS = "BOSS";

    public static final int BROKER_ACCOUNTS = 0;
    public static final int DEMAT_ACCOUNTS = 1;

    public static String getType(int type) {
        switch (type) {
            case BROKER_ACCOUNTS:
                return BOSS;
            case DEMAT_ACCOUNTS:
                return DMAT;
            default:
                return null;
        }
    }

    public static int getTypeFromString(String type) {
        switch (type) {
            case BOSS:
                return BROKER_ACCOUNTS;
            case DMAT:
                return DEMAT_ACCOUNTS;
            default:
                return -1;
        }
    }
}
