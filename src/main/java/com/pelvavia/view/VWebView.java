/*
 * Draws a WebView turned 90 degrees by moving and rotating the canvas before the normal drawing
 * runs.
 */
package com.pelvavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VWebView extends WebView {

	public VWebView(Context context) {
		super(context);
	}

	public VWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Always true, so draw rotates the canvas on every frame.
	 */
	final boolean topDown = true;

	@Override
	public void draw(Canvas canvas) {
		if (topDown) {
			// Transform coordinate system
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
			// Manually clip to account for translate
			canvas.clipRect(0, 0, getWidth(), getHeight());
		}
		super.draw(canvas);
	}
}
