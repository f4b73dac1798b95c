/*
 * Validates an AutoCompleteTextView when it loses focus and opens its suggestion list when it
 * gains focus. When focus leaves and the text is non-empty, the text must match a validatorList
 * item exactly, ignoring case. The owning CustomAutoCompleteLayout is then set to WRONG_VALUE or
 * NO_ERROR. Empty text leaves its error state unchanged.
 */
package com.pelvavia.autocomplete;

import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;

public class AutoCompleteFocusChangeListener<T> implements View.OnFocusChangeListener {
    CustomAutoCompleteLayout inputLayout;
    ArrayList<T> validatorList = new ArrayList<>();

    public AutoCompleteFocusChangeListener(CustomAutoCompleteLayout textInputLayout, ArrayList<T> validatorList) {
        inputLayout = textInputLayout;
        this.validatorList = validatorList;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener must be attached to an AutoCompleteTextView, or this cast throws.
        AutoCompleteTextView textView = (AutoCompleteTextView) v;
        if (!hasFocus) {
            String value = textView.getText().toString();
            AutoCompleteValidator autoCompleteValidator = new AutoCompleteValidator(validatorList);
            if (value.length() > 0) {
                if (!autoCompleteValidator.isWordValid(value)) {
                    inputLayout.setError(inputLayout.WRONG_VALUE);
                } else {
                    inputLayout.setError(inputLayout.NO_ERROR);
                }
            }
        } else {
            textView.showDropDown();
        }
    }
}
