// Stand-in for the GestureImageView library (not served by Maven Central): a plain ImageView, without pinch zoom or panning.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
