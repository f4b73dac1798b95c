// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the type of a chart's animator; the stand-in charts do not animate.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
