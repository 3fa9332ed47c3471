/*
 * Holds the doodle pen's stroke type, color and size in one process-wide instance that starts as
 * black at size 10. DisplayPresenter's onSelectDoodle methods read these values and push them to
 * the view, so a setter must run before that read for the change to show.
 */
package config;

import android.graphics.Color;

public class DoodleConfig {
    private static final DoodleConfig INSTANCE = new DoodleConfig();

    /**
     * Stays 0 until a type is set.
     */
    private int strokeType;
    private int strokeColor = Color.BLACK;
    private int strokeSize = 10;

    public static DoodleConfig getInstance() {
        return INSTANCE;
    }

    public int getStrokeType() {
        return strokeType;
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }
}
