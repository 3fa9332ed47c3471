// Stands in for the flying-sticker library's FlipHorizontallyEvent.
package stickers;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;

public class FlipIconEvent implements IconEvent {
    @Override
    public boolean appliesTo(Sticker sticker) {
        return !(sticker instanceof TextSticker);
    }

    @Override
    public void onTap(StickerView view) {
        view.getCurrentSticker().flip();
        view.invalidate();
    }
}
