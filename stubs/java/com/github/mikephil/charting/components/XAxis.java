// Stand-in for MPAndroidChart 2.1.5 (not served by Maven Central): the x axis, holding its options.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition mPosition;
    private int mLabelsToSkip = 0;
    /** When true, the number of labels to skip is worked out from the space available. */
    private boolean mIsAxisModulusCustom = false;
    private int mSpaceBetweenLabels = 4;
    private boolean mAvoidFirstLastClipping = false;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setLabelsToSkip(int count) {
        if (count < 0) {
            count = 0;
        }
        mIsAxisModulusCustom = true;
        mLabelsToSkip = count;
    }

    public void resetLabelsToSkip() {
        mIsAxisModulusCustom = false;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }
}
