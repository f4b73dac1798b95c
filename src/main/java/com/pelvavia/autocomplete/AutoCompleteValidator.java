/*
 * Checks text against a list of items, comparing each item's toString while ignoring case.
 */
package com.pelvavia.autocomplete;

import android.widget.AutoCompleteTextView;

import java.util.LinkedList;
import java.util.List;

public class AutoCompleteValidator implements AutoCompleteTextView.Validator {
    List autoCompleteDisplayList = new LinkedList();

    public AutoCompleteValidator(List autoCompleteTextList) {
        autoCompleteDisplayList = autoCompleteTextList;
    }

    @Override
    public boolean isValid(CharSequence text) {
        // Partial match: "ban" is valid against "Urban". An empty list always gives false, while
        // empty text matches any item.
        for (int Index = 0; Index < autoCompleteDisplayList.size(); Index++) {
            if (autoCompleteDisplayList.get(Index).toString().toLowerCase().contains(text.toString().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isWordValid(CharSequence text) {
        for (int Index = 0; Index < autoCompleteDisplayList.size(); Index++) {
            // Whole-string match ignoring case: "URBAN" matches "urban", but "urb" does not.
            if (autoCompleteDisplayList.get(Index).toString().toLowerCase().equalsIgnoreCase(text.toString().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CharSequence fixText(CharSequence invalidText) {
        return null;
    }
}
