/*
 * Names the two system kinds and converts them to and from their text and integer codes. Unknown
 * text or integers fall back to EDSS.
 */
package com.pelvavia.model;

public enum SystemType {
    BOSS("BOSS"), EDSS("EDSS");

    private String systemValue;

    SystemType(String value) {
        systemValue = value;
    }

    /**
     * Returns the same text as getSystemValue. A null argument throws NullPointerException at the
     * switch.
     */
    public static String valueOf(SystemType systemType) {
        String systemValue = "";
        switch (systemType) {
            case EDSS:
                systemValue = "EDSS";
                break;
            case BOSS:
                systemValue = "BOSS";
                break;
        }
        return systemValue;
    }

    /**
     * The match is case-sensitive, so "edss" or any other unlisted text yields EDSS. A null value
     * throws NullPointerException.
     */
    public static SystemType toSystemType(String value) {
        switch (value) {
            case "EDSS":
                return EDSS;
            case "BOSS":
                return BOSS;
            default:
                return EDSS;
        }
    }

    /**
     * These codes are not the ordinals: BOSS is declared first, so its ordinal is 0 while code 0
     * here means EDSS. Codes other than 0 and 1 give EDSS.
     */
    public static SystemType toSystemType(int value) {
        switch (value) {
            case 0:
                return EDSS;
            case 1:
                return BOSS;
            default:
                return EDSS;
        }
    }

    public String getSystemValue() {
        return systemValue;
    }
}
