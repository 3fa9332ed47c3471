/*
 * One process-wide set of collage settings: mode, stage ratio, border size, and the background
 * type with its color, gradient, texture path and blur sampling. A writer sets values here and
 * then posts a field-less event, and the receiver reads them back from getInstance(). The set must
 * therefore come before the post.
 */
package collage;

import android.graphics.Color;

/**
 * The editor's choices that the panels set before posting their payload-less events.
 */
public class CollageConfig {
    /**
     * Values for backgroundType; the field starts at 0, so BACKGROUND_WHITE is the default.
     */
    public static final int BACKGROUND_WHITE = 0;
    public static final int BACKGROUND_COLOR = 1;
    public static final int BACKGROUND_GRADIENT = 2;
    public static final int BACKGROUND_TEXTURE = 3;
    public static final int BACKGROUND_BLUR = 4;

    private static final CollageConfig INSTANCE = new CollageConfig();
    /**
     * MainPresenter stores 0, 1 or 2 here from its three category clicks, before opening the
     * picker.
     */
    private int mode;
    // Stage width / height.
    private float ratio = 1;
    private int borderSize;
    private int backgroundType;
    private int backgroundColor = Color.WHITE;
    /**
     * Null until a gradient is chosen.
     */
    private int[] gradientColors;
    /**
     * Null until a texture is chosen; FreestyleActivity sets it to a file downloaded into the
     * cache folder.
     */
    private String texturePath;
    /**
     * FreestyleActivity selects blur without changing this value.
     */
    private int blurSampling = 4;

    public static CollageConfig getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    /**
     * Stores the caller's array itself; FreestyleActivity passes a row of its static GRADIENTS
     * table.
     */
    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public int getBlurSampling() {
        return blurSampling;
    }

    public void setBlurSampling(int blurSampling) {
        this.blurSampling = blurSampling;
    }
}
