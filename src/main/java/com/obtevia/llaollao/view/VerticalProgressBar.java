/*
 * Draws a standard ProgressBar on its side so it fills from the bottom up. onSizeChanged hands the
 * parent width and height swapped. onDraw rotates the canvas by -90 degrees and shifts it by the
 * view height, so a local x of 0 lands at the bottom edge and a local x of height lands at the
 * top.
 */
package com.obtevia.llaollao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final synchronized void onDraw(final Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);

		super.onDraw(canvas);
	}

	@Override
	public final synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}
}
