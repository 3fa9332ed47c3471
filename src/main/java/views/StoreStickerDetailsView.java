package views;

import android.app.Activity;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerDetails;

import java.util.List;

/**
 * Contract for a sticker pack's detail screen: it sets up a grid for one pack, shows loading,
 * details, empty or error states, hides its content, and reports whether it is active.
 */
public interface StoreStickerDetailsView {
    void showErrorState();

    Activity getActivity();

    void showDetails(List<StoreStickerDetails> stickers);

    void hideContent();

    void setupGrid(StoreSticker sticker);

    boolean isActive();

    void showLoading();

    void showEmptyState();
}
