/*
 * A LineChart whose area fill is drawn by a CustomLineChartRenderer, so the fill can be a vertical
 * gradient. init installs that renderer in place of the default one. The two setGradientColor
 * overloads pass either a start and end colour pair or a colour array to it and reinstall it. In
 * the renderer, a non-zero start colour takes priority over the array.
 */
package com.cysaza.mpchartmodule.graph;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class CustomLineChart extends LineChart {
    CustomLineChartRenderer customLineChartRenderer;
    int gradientStartColor = 0, gradientEndColor = 0;
    int[] gradientColors = null;

    public CustomLineChart(Context context) {
        super(context);
    }

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGradientColor(int fillColorStart, int fillColorEnd) {
        this.gradientStartColor = fillColorStart;
        this.gradientEndColor = fillColorEnd;
        if (customLineChartRenderer != null) {
            customLineChartRenderer.setFillColorStart(this.gradientStartColor);
            customLineChartRenderer.setFillColorEnd(this.gradientEndColor);
            this.setRenderer(customLineChartRenderer);
        }
    }

    /**
     * A non-null array reaches the renderer that init created.
     */
    public void setGradientColor(int[] gradients) {
        this.gradientColors = gradients;
        if (gradients != null) {
            customLineChartRenderer.setGradients(gradientColors);
            this.setRenderer(customLineChartRenderer);
        }
    }

    @Override
    protected void init() {
        super.init();
        customLineChartRenderer = new CustomLineChartRenderer(this, mAnimator, mViewPortHandler);
        if (this.gradientStartColor != 0) {
            customLineChartRenderer.setFillColorStart(this.gradientStartColor);
            customLineChartRenderer.setFillColorEnd(this.gradientEndColor);
        } else if (gradientColors != null) {
            customLineChartRenderer.setGradients(gradientColors);
        }
        mRenderer = customLineChartRenderer;

    }
}
