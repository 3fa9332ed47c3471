package storeview;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreFrameAll;

import java.util.List;

/**
 * Contract for a screen that displays a list of store frame groups.
 */
public interface StoreFrameView {
    void showFrames(List<StoreFrameAll> frameAlls);
}
