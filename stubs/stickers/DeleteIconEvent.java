// Stands in for the flying-sticker library's DeleteIconEvent.
package stickers;

import com.xiaopo.flying.sticker.StickerView;

public class DeleteIconEvent implements IconEvent {
    @Override
    public void onTap(StickerView view) {
        view.remove(view.getCurrentSticker());
    }
}
