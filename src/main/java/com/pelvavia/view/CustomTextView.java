/*
 * Picks one of the application's shared typefaces when the view is created, from the customFont
 * attribute when attributes are given, and lets code reset it to Regular later.
 */
package com.pelvavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvavia.R;
import com.pelvavia.app.PelvaViaApplication;

/**
 * TextView in one of the app fonts: attribute index 0 of CustomTextView names it ("Bold", "Light",
 * "Italic"); absent or anything else is Regular.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        setTypeface(PelvaViaApplication.Fonts.REGULAR);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context, attrs);
    }

    private void setUp(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // The value is read before recycle(), because the array can't be used after it is
        // returned.
        String font = typedArray.getString(R.styleable.CustomTextView_customFont);
        typedArray.recycle();
        // Matching is exact and case-sensitive: "bold", or a missing attribute, falls through to
        // Regular.
        if ("Bold".equals(font)) {
            setTypeface(PelvaViaApplication.Fonts.BOLD);
        } else if ("Light".equals(font)) {
            setTypeface(PelvaViaApplication.Fonts.LIGHT);
        } else if ("Italic".equals(font)) {
            setTypeface(PelvaViaApplication.Fonts.ITALIC);
        } else {
            setTypeface(PelvaViaApplication.Fonts.REGULAR);
        }
    }

    /**
     * Lets a caller undo a Bold, Light or Italic choice made in the layout.
     */
    public void setTypefaceRegular() {
        setTypeface(PelvaViaApplication.Fonts.REGULAR);
    }
}
