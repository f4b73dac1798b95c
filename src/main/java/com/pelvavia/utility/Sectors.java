/*
 * Holds lowercase sector names and builds a display list from them, capitalising each word; the
 * list starts with All and follows the order written in getSectors.
 */
package com.pelvavia.utility;

import java.util.ArrayList;

public class Sectors {

    public static final String ALL = "All";
    public static final String COMMERCIAL_BANK = "commercial banks";
    public static final String DEVELOPMENT_BANK = "development banks";
    public static final String DEVELOPMENT_BANK_LIMITED = "development bank limited";
    public static final String FINANCE = "finance";
    public static final String  HOTELS= "hotels";
    public static final String INSURANCE = "insurance";
    public static final String LIFE_INSURANCE = "life insurance";
    public static final String MANUFACTURING_PROCESSING = "manufacturing and processing";
    public static final String MUTUAL_FUND = "mutual fund";
    public static final String PREFERRED_STOCK = "preferred stock";
    public static final String PROMOTOR_SHARE = "promotor share";
    public static final String TRADING = "tradings";
    public static final String HYDRO_POWER = "hydro power";
    public static final String OTHERS = "others";
    public static final String MICROFINANCE = "microfinance";

    /**
     * Splits on single spaces, upper-cases the first character of each word and rejoins with
     * single spaces, trimming the trailing one: manufacturing and processing becomes Manufacturing
     * And Processing. An empty word, from an empty line or two adjacent spaces, makes
     * substring(0,1) throw.
     */
    private static String toWordsCaps(String line){
        String[] strArray = line.split(" ");
        String returnValue = "";

        for(int i =0; i < strArray.length; i++){
            String word = strArray[i];
            returnValue = returnValue.concat(word.substring(0,1).toUpperCase() + word.substring(1)).concat(" ");
        }
        return returnValue.trim();
    }

    /**
     * Builds a new list on every call, so callers can modify it without affecting others; fourteen
     * constants are added in this fixed order.
     */
    public static ArrayList<String> getSectors(){
        ArrayList<String> sectors = new ArrayList<>();
        sectors.add(toWordsCaps(ALL));
        sectors.add(toWordsCaps(COMMERCIAL_BANK));
        sectors.add(toWordsCaps(DEVELOPMENT_BANK));
        sectors.add(toWordsCaps(FINANCE));
        sectors.add(toWordsCaps(HOTELS));
        sectors.add(toWordsCaps(INSURANCE));
        sectors.add(toWordsCaps(MANUFACTURING_PROCESSING));
        sectors.add(toWordsCaps(MUTUAL_FUND));
        sectors.add(toWordsCaps(PREFERRED_STOCK));
        sectors.add(toWordsCaps(PROMOTOR_SHARE));
        sectors.add(toWordsCaps(TRADING));
        sectors.add(toWordsCaps(HYDRO_POWER));
        sectors.add(toWordsCaps(OTHERS));
        sectors.add(toWordsCaps(MICROFINANCE));

        return sectors;
    }
}
