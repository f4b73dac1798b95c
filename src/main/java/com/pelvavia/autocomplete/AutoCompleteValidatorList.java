/*
 * Does the same checks as AutoCompleteValidator, but each ValidationStrings entry brings several
 * strings, and a match in any one of them counts.
 */
package com.pelvavia.autocomplete;

import android.widget.AutoCompleteTextView;

import java.util.LinkedList;
import java.util.List;

public class AutoCompleteValidatorList implements AutoCompleteTextView.Validator {
    List<ValidationStrings> autoCompleteValidationList = new LinkedList<>();

    public AutoCompleteValidatorList(List<ValidationStrings> list) {
        autoCompleteValidationList = list;
    }

    @Override
    public boolean isValid(CharSequence text) {
        // Contains-match, ignoring case, over every string of every entry; it returns at the first
        // hit, and an empty list gives false.
        for (int index = 0; index < autoCompleteValidationList.size(); index++) {
            for (String stringItem : autoCompleteValidationList.get(index).getValidStrings()) {
                if (stringItem.toLowerCase().contains(text.toString().toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWordValid(CharSequence text) {
        for (int index = 0; index < autoCompleteValidationList.size(); index++) {
            // Exact match ignoring case against any single string, so entry ["Oslo", "OSL"]
            // accepts "osl" but not "os".
            for (String stringItem : autoCompleteValidationList.get(index).getValidStrings()) {
                if (stringItem.toLowerCase().equalsIgnoreCase(text.toString().toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public CharSequence fixText(CharSequence invalidText) {
        return null;
    }
}
