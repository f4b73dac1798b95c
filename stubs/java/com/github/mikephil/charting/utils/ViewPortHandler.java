// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the type of a chart's view port; the stand-in charts draw nothing, so it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
