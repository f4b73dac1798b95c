/*
 * Builds lists of country display names from the ISO country codes known to Locale, named in the
 * default locale. The list variant sorts ignoring case, while the array variant uses natural
 * String order.
 */
package com.pelvavia.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class Countries {
    public static ArrayList<String> getCountriesNameList() {

        String[] isoCountries = Locale.getISOCountries();
        ArrayList<String> data = new ArrayList<>();
        for (String country : isoCountries) {
            Locale locale = new Locale("", country);
            String countryName = locale.getDisplayCountry();

            data.add(countryName);
        }
        Collections.sort(data, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });
        return data;
    }

    public static String[] getCountriesNameListArray() {

        String[] isoCountries = Locale.getISOCountries();
        String[] data = new String[isoCountries.length];
        int i = 0;
        for (String country : isoCountries) {
            Locale locale = new Locale("", country);
            String countryName = locale.getDisplayCountry();

            data[i] = countryName;
            i++;
        }
        // Natural order is case-sensitive and compares UTF-16 values, so names starting with
        // lowercase or accented letters can land in a different place than in the case-insensitive
        // list above.
        Arrays.sort(data);
        return data;
    }
}
