package com.pelvavia.helper;

import androidx.annotation.NonNull;

import com.rengwuxian.materialedittext.validation.METValidator;

/**
 * Valid only when the entered text is exactly the expected answer.
 */
public class IsHumanValidator extends METValidator {

    private final String num;

    public IsHumanValidator(String errorMessage, String num) {
        super(errorMessage);
        this.num = num;
    }

    @Override
    public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
        return !isEmpty && text.toString().equals(num);
    }
}
