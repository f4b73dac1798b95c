/*
 * A LineChartRenderer that overrides only how the area under a line is filled. The fill path is
 * clipped and painted with one of three fills, chosen in this order: a two-colour vertical
 * gradient when the start colour is non-zero, otherwise a vertical gradient over a non-empty
 * colour array, otherwise the plain fill colour with the given alpha. The setters only store
 * values, which are read at draw time.
 */
package com.cysaza.mpchartmodule.graph;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomLineChartRenderer extends LineChartRenderer {
    private int fillColorStart = 0, fillColorEnd = 0;
    private int[] gradients = null;

    public CustomLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        // Zero means unset, so a fully transparent start colour cannot select this branch.
        if (fillColorStart != 0) {
            Paint paint = new Paint();
            // The gradient spans the whole canvas height, from the top at 0 to the bottom at
            // c.getHeight(), not just the filled area.
            paint.setShader(new LinearGradient(0f, 0f, 0f, c.getHeight(), fillColorStart, fillColorEnd, Shader.TileMode.CLAMP));
            c.save();
            c.clipPath(filledPath);
            c.drawPaint(paint);
            c.restore();
        } else if (gradients != null && gradients.length != 0) {
            Paint paint = new Paint();
            // LinearGradient needs at least two colours, so a single colour is doubled. With null
            // positions the colours are spaced evenly.
            paint.setShader(gradients.length == 1
                    ? new LinearGradient(0f, 0f, 0f, c.getHeight(), gradients[0], gradients[0], Shader.TileMode.REPEAT)
                    : new LinearGradient(0f, 0f, 0f, c.getHeight(), gradients, null, Shader.TileMode.REPEAT));
            c.save();
            c.clipPath(filledPath);
            c.drawPaint(paint);
            c.restore();
        } else {
            c.save();
            c.clipPath(filledPath);
            // Puts fillAlpha in the top byte over the colour's RGB. For example, alpha 0x80 with
            // 0xFF2196F3 gives 0x802196F3.
            c.drawColor(fillAlpha << 24 | (0x00FFFFFF & fillColor));
            c.restore();
        }
    }

    public void setFillColorEnd(int fillColorEnd) {
        this.fillColorEnd = fillColorEnd;
    }

    public void setFillColorStart(int fillColorStart) {
        this.fillColorStart = fillColorStart;
    }

    public void setGradients(int[] gradients) {
        this.gradients = gradients;
    }
}
