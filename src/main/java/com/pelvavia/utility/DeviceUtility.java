/*
 * Measures the default display in pixels and returns a two-element array with width at index 0 and
 * height at index 1. Three sources are tried in turn, each only when the previous one left either
 * dimension at zero.
 */
package com.pelvavia.utility;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtility {

    private static final int WIDTH_INDEX = 0;
    private static final int HEIGHT_INDEX = 1;

    public static int[] getScreenSize(Context context) {
        int screenWidthHeight[] = {0, 0};

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        screenWidthHeight[WIDTH_INDEX] = size.x;
        screenWidthHeight[HEIGHT_INDEX] = size.y;

        // Display metrics are the second source, consulted only when getSize left a zero in either
        // slot.
        if (!isScreenSizeRetrieved(screenWidthHeight)) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidthHeight[WIDTH_INDEX] = metrics.widthPixels;
            screenWidthHeight[HEIGHT_INDEX] = metrics.heightPixels;
        }

        // Last resort; these values are returned even if they are still zero.
        if (!isScreenSizeRetrieved(screenWidthHeight)) {
            screenWidthHeight[WIDTH_INDEX] = display.getWidth();
            screenWidthHeight[HEIGHT_INDEX] = display.getHeight();
        }

        return screenWidthHeight;
    }

    /**
     * True only when both width and height are nonzero.
     */
    private static boolean isScreenSizeRetrieved(int[] screenWidthHeight) {
        return screenWidthHeight[WIDTH_INDEX] != 0 && screenWidthHeight[HEIGHT_INDEX] != 0;
    }
}
