// Stands in for the flying-sticker library's TextSticker: text laid out with a StaticLayout.
package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.a_2;

public class TextSticker extends a_2 {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.BLACK;
    private int alpha = 255;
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

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    // Also needed after any change of what sets the size (font, spacing).
    private void relayout() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).build();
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
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        layout.draw(canvas);
    }
}
