/*
 * TextView that applies the shared icon typeface held in PelvaViaApplication.Fonts at
 * construction, whichever constructor runs.
 */
package com.pelvavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvavia.app.PelvaViaApplication;

public class FontIconNew extends TextView {

    public FontIconNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRegularFont();
    }

    public FontIconNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRegularFont();
    }

    public FontIconNew(Context context) {
        super(context);
        setRegularFont();
    }


    /**
     * Public, so callers can reapply the icon typeface after any other setTypeface call.
     */
    public void setRegularFont() {
        setTypeface(PelvaViaApplication.Fonts.FONT_ICON_NEW);
    }

}
