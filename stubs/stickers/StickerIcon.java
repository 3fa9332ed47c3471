// Stands in for the flying-sticker library's BitmapStickerIcon.
package stickers;

import android.graphics.drawable.Drawable;

public class StickerIcon {
    private final Drawable drawable;
    private final int gravity;
    private IconEvent iconEvent;

    /**
     * gravity: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
     */
    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getGravity() {
        return gravity;
    }

    public IconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
