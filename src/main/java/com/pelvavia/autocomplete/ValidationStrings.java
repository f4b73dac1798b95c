/*
 * Supplies the strings that count as valid text for one suggestion item.
 */
package com.pelvavia.autocomplete;

import java.util.List;

public interface ValidationStrings {
    public List<String> getValidStrings();
}
