// Stands in for the sticker layer's edit icon event: it calls the listener's onEditIconTapped().
package stickers;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;

public class EditIconEvent implements IconEvent {
    @Override
    public boolean appliesTo(Sticker sticker) {
        return sticker instanceof TextSticker;
    }

    @Override
    public void onTap(StickerView view) {
        view.getListener().onEditIconTapped();
    }
}
