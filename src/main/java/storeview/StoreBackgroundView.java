package storeview;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundAll;

import java.util.List;

/**
 * Contract for a screen that displays a list of store background groups.
 */
public interface StoreBackgroundView {
    void showBackgrounds(List<StoreBackgroundAll> backgroundAlls);
}
