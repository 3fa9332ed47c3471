/*
 * Draws a progress ring: a light-grey full circle, with a pink arc on top whose length follows
 * progress. setProgress stores the value and asks for a redraw, and onDraw reads it.
 */
package com.jalrazo.photogrid.photocollagemaker.save.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import utils.DisplayUtils;

// The save animator drives progress from 0 to 100.
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 6 dp stroke converted to pixels, and fixed for the view's life.
        paint.setStrokeWidth(DisplayUtils.dp2px(6));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset because a stroke is centred on its path, so the ring
        // isn't clipped at the view edges.
        float inset = paint.getStrokeWidth() / 2;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(inset, inset, right, bottom, 0, 360, false, paint);
        paint.setColor(0xFFFF4081);
        // -90 degrees starts the arc at twelve o'clock and it sweeps clockwise at 3.6 degrees per
        // unit: 25 gives 90 degrees, 100 gives a full ring.
        canvas.drawArc(inset, inset, right, bottom, -90, progress * 3.6f, false, paint);
    }
}
