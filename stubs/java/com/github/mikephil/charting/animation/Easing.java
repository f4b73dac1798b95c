// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the easing options passed to the chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutCirc
    }
}
