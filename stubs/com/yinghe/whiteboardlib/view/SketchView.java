// Stands in for the whiteboardlib's SketchView: touch strokes drawn into a SketchState.
package com.yinghe.whiteboardlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import sketch.SketchState;

public class SketchView extends View {
    // As in the whiteboardlib; any other type draws with the pen.
    public static final int STROKE_TYPE_ERASER = 1;
    private SketchState state = new SketchState();
    private boolean touchEnable;
    private int strokeColor = Color.BLACK;
    private int size = 10;
    private int strokeType;
    private Path path;

    public SketchView(Context context) {
        super(context);
    }

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setSketchData(SketchState state) {
        this.state = state;
        invalidate();
    }

    // Strokes are the only edit mode the doodle panel offers.
    public void setEditMode(int editMode) {
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void undo() {
        move(state.strokes, state.undone);
    }

    public void redo() {
        move(state.undone, state.strokes);
    }

    private void move(List<Pair<Path, Paint>> from, List<Pair<Path, Paint>> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(size);
            if (strokeType == STROKE_TYPE_ERASER) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            path = new Path();
            path.moveTo(x, y);
            state.strokes.add(new Pair<>(path, paint));
            state.undone.clear();
        } else if (path != null) {
            path.lineTo(x, y);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A layer of its own, so the eraser clears strokes only.
        int count = canvas.saveLayer(null, null);
        for (Pair<Path, Paint> stroke : state.strokes) {
            canvas.drawPath(stroke.first, stroke.second);
        }
        canvas.restoreToCount(count);
    }
}
