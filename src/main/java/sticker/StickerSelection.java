/*
 * Process-wide holder for one chosen sticker pack, null until it is set. The editor test sets it
 * before starting the editor and resets it to null in setUp.
 */
package sticker;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;

public class StickerSelection {
    private static final StickerSelection INSTANCE = new StickerSelection();
    private StoreSticker storeSticker;

    public static StickerSelection getInstance() {
        return INSTANCE;
    }

    public StoreSticker getStoreSticker() {
        return storeSticker;
    }

    public void setStoreSticker(StoreSticker storeSticker) {
        this.storeSticker = storeSticker;
    }
}
