// Stands in for the sticker layer's edit icon event: it calls the listener's e().
package stickers;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.a_2;

public class EditIconEvent implements IconEvent {
    @Override
    public boolean appliesTo(a_2 sticker) {
        return sticker instanceof TextSticker;
    }

    @Override
    public void onTap(StickerView view) {
        view.getListener().e();
    }
}
