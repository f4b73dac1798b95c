package com.pelvavia.passwordstrength;

import android.content.Context;
import android.graphics.Color;

import com.pelvavia.R;

/**
 * How strong a password is, judged on the rules the sign-up validator asks for (Utility
 * .getPasswordValidator): at least 8 characters, upper- and lower-case letters, a digit, and one of
 * #?!@$%^&*-. One point for each of length, mixed case, digit and symbol: 0-1 Weak, 2 Medium,
 * 3 Strong, 4 Very strong.
 */
public enum PasswordStrength {
    WEAK(R.string.password_strength_weak, Color.RED),
    MEDIUM(R.string.password_strength_medium, Color.rgb(230, 160, 0)),
    STRONG(R.string.password_strength_strong, Color.rgb(0, 160, 60)),
    VERY_STRONG(R.string.password_strength_very_strong, Color.BLUE);

    private static final int REQUIRED_LENGTH = 8;
    private static final String SYMBOLS = "#?!@$%^&*-";

    private final int resId;
    private final int color;

    PasswordStrength(int resId, int color) {
        this.resId = resId;
        this.color = color;
    }

    public String getText(Context context) {
        return context.getString(resId);
    }

    public int getColor() {
        return color;
    }

    public static PasswordStrength calculateStrength(String password) {
        boolean upper = false, lower = false, digit = false, symbol = false;
        for (char c : password.toCharArray()) {
            if (Character.isUpperCase(c)) upper = true;
            else if (Character.isLowerCase(c)) lower = true;
            else if (Character.isDigit(c)) digit = true;
            else if (SYMBOLS.indexOf(c) >= 0) symbol = true;
        }
        int score = 0;
        if (password.length() >= REQUIRED_LENGTH) score++;
        if (upper && lower) score++;
        if (digit) score++;
        if (symbol) score++;
        switch (score) {
            case 4:
                return VERY_STRONG;
            case 3:
                return STRONG;
            case 2:
                return MEDIUM;
            default:
                return WEAK;
        }
    }
}
