/*
 * Expands and collapses a view by animating its layout height frame by frame, and rotates an arrow
 * view. Both height animations take about one millisecond per density-independent pixel of height.
 */
package com.pelvavia.utility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Show/hide a view by animating its height, and turn an arrow icon up or down.
 */
public class AnimUtils {

    public static void expand(final View v) {
        // Measuring at the parent's exact width with unbounded height gives the height the content
        // needs at that width, which is where the expansion ends.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starting at one pixel keeps the view nearly collapsed at the moment it becomes visible.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT, so later content changes still resize
                // the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(targetHeight, v));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is hidden rather than left at zero height; earlier frames
                // shrink linearly, e.g. from 200 px to 100 px at half time.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(initialHeight, v));
        v.startAnimation(a);
    }

    /**
     * up = true turns the view half a turn (arrow pointing up), false turns it back.
     */
    public static void flipView(View view, boolean up) {
        view.animate().rotation(up ? 180f : 0f).setDuration(200).start();
    }

    private static long durationFor(int height, View v) {
        // Pixels divided by density give dp, used as milliseconds: 300 px at density 2 runs for
        // 150 ms.
        return (long) (height / v.getContext().getResources().getDisplayMetrics().density);
    }
}
