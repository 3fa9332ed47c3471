// Stands in for the flying-sticker library's StickerIconEvent.
package stickers;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;

public interface IconEvent {
    /**
     * Whether the icon shows on this sticker: edit on text, flip on the others.
     */
    default boolean appliesTo(Sticker sticker) {
        return true;
    }

    default void onDrag(StickerView view, float fromX, float fromY, float toX, float toY) {
    }

    default void onTap(StickerView view) {
    }
}
