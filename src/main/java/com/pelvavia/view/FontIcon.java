/*
 * Every constructor sets the icon typeface after the TextView setup. Icons created in code and in
 * layouts therefore draw alike, and any typeface given in XML attributes is replaced.
 */
package com.pelvavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvavia.app.PelvaViaApplication;

/**
 * TextView that draws its text (R.string.font_icon_* glyphs) with the application's icon font.
 */
public class FontIcon extends TextView {

    public FontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRegularFont();
    }

    public FontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRegularFont();
    }

    public FontIcon(Context context) {
        super(context);
        setRegularFont();
    }

    private void setRegularFont() {
        setTypeface(PelvaViaApplication.Fonts.FONT_ICON);
    }
}
