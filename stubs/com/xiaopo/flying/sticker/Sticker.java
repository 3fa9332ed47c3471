// Stands in for the flying-sticker library's Sticker: an item placed on the StickerView by its matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in the sticker's own coordinates, 0..getWidth() x 0..getHeight().
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Turns the sticker about its centre to this angle, whatever its angle was.
     */
    public void setRotation(float degrees) {
        float[] values = new float[9];
        matrix.getValues(values);
        float[] p = getMappedCorners();
        double current = Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        matrix.postRotate(degrees - (float) current, (p[0] + p[6]) / 2, (p[1] + p[7]) / 2);
    }

    public void flip() {
        flipped = !flipped;
    }

    /**
     * The corners on the view: left-top, right-top, left-bottom, right-bottom as x, y pairs.
     */
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
