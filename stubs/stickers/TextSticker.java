// Stands in for the flying-sticker library's TextSticker: text laid out with a StaticLayout.
package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

/**
 * Lays the text out at one fixed font size, as wide as its widest line, so the sticker's size
 * follows the text and each setter that changes the layout applies at once. The library's
 * TextSticker instead keeps a fixed box and shrinks the text to fit it when resizeText() is
 * called.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.BLACK;
    private int[] gradient;
    private int outlineColor = Color.BLACK;
    private int[] outlineGradient;
    private float outlineThickness;
    private int alpha = 255;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private float lineSpacing = 1;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics()));
        relayout();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        relayout();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        relayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        gradient = null;
    }

    // Top to bottom.
    public void setGradient(int[] colors) {
        gradient = colors;
    }

    public void setShadowColor(int color) {
        float offset = paint.getTextSize() / 12;
        paint.setShadowLayer(offset, offset, offset, color);
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        outlineGradient = null;
    }

    public void setOutlineGradient(int[] colors) {
        outlineGradient = colors;
    }

    public void setOutlineThickness(float thickness) {
        outlineThickness = thickness;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        relayout();
    }

    // A multiple of the font's line height.
    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
        relayout();
    }

    // In ems.
    public void setLetterSpacing(float spacing) {
        paint.setLetterSpacing(spacing);
        relayout();
    }

    // Also needed after any change of what sets the size (font, spacing).
    private void relayout() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(alignment)
                .setLineSpacing(0, lineSpacing)
                .build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    /**
     * One pass per style, back to front; the fill is the last.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        if (outlineThickness > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outlineThickness);
            drawText(canvas, outlineColor, outlineGradient);
        }
        paint.setStyle(Paint.Style.FILL);
        drawText(canvas, textColor, gradient);
    }

    private void drawText(Canvas canvas, int color, int[] colors) {
        paint.setColor(color);
        paint.setShader(colors == null ? null : new LinearGradient(0, 0, 0, getHeight(), colors, null, Shader.TileMode.CLAMP));
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        layout.draw(canvas);
    }
}
