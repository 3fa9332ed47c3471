package views;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerAll;

import java.util.List;

/**
 * Contract for a screen that displays a list of store sticker groups.
 */
public interface StoreStickerView {
    void showStickers(List<StoreStickerAll> allStickers);
}
