/*
 * Bus event carrying the store sticker details that were chosen. The object is held by reference
 * and handed back unchanged.
 */
package events;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerDetails;

public class StoreStickerSelectedEvent extends bus.BusEvent {
    private final StoreStickerDetails sticker;

    public StoreStickerSelectedEvent(StoreStickerDetails sticker) {
        this.sticker = sticker;
    }

    public StoreStickerDetails getSticker() {
        return sticker;
    }
}
