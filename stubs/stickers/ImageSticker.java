// Stands in for the flying-sticker library's DrawableSticker.
package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.Sticker;

public class ImageSticker extends Sticker {
    private final Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
