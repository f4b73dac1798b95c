// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the type of a chart that provides line data to its renderer.
package com.github.mikephil.charting.interfaces;

public interface LineDataProvider {
}
