/*
 * Draws one stage photo stretched to its bounds and turns raw touch motion into translation. Once
 * the finger has moved past the system touch slop from where it went down, every later move shifts
 * the view by the step since the previous event. A release without such motion becomes a click.
 * onDraw adds a stroke frame inside the edges while the view is selected and its DisplayView
 * reports the overlay enabled.
 */
package com.jalrazo.photogrid.photocollagemaker.freestyle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalrazo.photogrid.photocollagemaker.R;

import display.DisplayView;
import utils.DisplayUtils;

/**
 * One photo on the stage: a drag moves it, a tap clicks it. Its white background is the border
 * (the padding); while it is selected and the display allows, an overlay frames it.
 */
public class FreestyleView extends ImageView {
    private final DisplayView displayView;
    private final String path;
    private final Paint overlayPaint = new Paint();
    /**
     * Distance in pixels a finger may wander before the gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public FreestyleView(Context context, DisplayView displayView, String path) {
        super(context);
        this.displayView = displayView;
        this.path = path;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Stretches the image to the view's bounds regardless of its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        setBackgroundColor(Color.WHITE);
        overlayPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke in the select color.
        overlayPaint.setStrokeWidth(DisplayUtils.dp2px(2));
        overlayPaint.setColor(ContextCompat.getColor(context, R.color.text_color_select));
    }

    public String getPath() {
        return path;
    }

    // Raw coordinates: the view's own ones move with it and turn with its mirroring.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each new gesture starts as a possible tap.
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The |= keeps moved true for the rest of the gesture once the slop is passed.
                // Example with slop 8 and down at (100, 100): a move to (105, 104) is about 6.4
                // away and does nothing. A move to (110, 106) is about 11.7 away, so the view
                // shifts by (5, 2), the step from the last event, not from the down point.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (moved) {
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap becomes a click, so click listeners and accessibility services see it.
                    performClick();
                }
                break;
        }
        // Updated after every action, including down, so the first drag step is measured from the
        // last point seen.
        lastX = x;
        lastY = y;
        // Claims every gesture, so the moves and the up keep arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() && displayView.isOverlayEnabled()) {
            // The stroke is centered on the rectangle's edge, so insetting by half its width keeps
            // the whole line inside the view.
            float inset = overlayPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, overlayPaint);
        }
    }
}
