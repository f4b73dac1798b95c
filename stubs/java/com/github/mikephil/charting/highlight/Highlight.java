// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the type of a highlighted value; the stand-in charts highlight nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
