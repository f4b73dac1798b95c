/*
 * Auto-complete field that takes one of the shared application typefaces from a layout attribute.
 * It filters by its own threshold, which may be zero, so suggestions can show while the text is
 * empty.
 */
package com.pelvavia.autocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.pelvavia.R;
import com.pelvavia.app.PelvaViaApplication;

public class CustomAutoComplete extends AppCompatAutoCompleteTextView {

    private int mThreshold;

    /**
     * A field built in code has no attributes, so it always gets the regular face.
     */
    public CustomAutoComplete(Context context) {
        super(context);
        setTypefaceRegular();
    }

    public CustomAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public CustomAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context, attrs);
    }

    private void setUp(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        setupFont(typedArray);
    }

    private void setupFont(TypedArray typedArray) {
        // Index 0 of the CustomTextView attributes holds the font name; when it is absent, the
        // regular face is used.
        String font = typedArray.getString(0);
        if (font == null) {
            setTypefaceRegular();
            typedArray.recycle();
            return;
        }
        // Only the exact, case-sensitive names "Bold", "Light" and "Italic" change the face;
        // "bold" or any other value falls back to regular.
        if (font.equals("Bold"))
            setTypefaceBold();
        else if (font.equals("Light"))
            setTypefaceLight();
        else if (font.equals("Italic"))
            setTypefaceItalic();
        else
            setTypefaceRegular();
        typedArray.recycle();
    }

    /**
     * Filtering starts once the entered text reaches the threshold, which may be zero.
     */
    @Override
    public boolean enoughToFilter() {
        return (getText().length() >= mThreshold);
    }

    private void setTypefaceBold() {
        super.setTypeface(PelvaViaApplication.Fonts.BOLD);
    }

    private void setTypefaceLight() {
        super.setTypeface(PelvaViaApplication.Fonts.LIGHT);
    }

    private void setTypefaceRegular() {
        super.setTypeface(PelvaViaApplication.Fonts.REGULAR);
    }

    private void setTypefaceItalic() {
        super.setTypeface(PelvaViaApplication.Fonts.ITALIC);
    }

    @Override
    public int getThreshold() {
        return mThreshold;
    }

    @Override
    public void setThreshold(int threshold) {
        // Negative values are clamped, so -3 becomes 0; with 0, enoughToFilter is true even for
        // empty text.
        if (threshold <= 0) {
            threshold = 0;
        }
        mThreshold = threshold;
    }
}
