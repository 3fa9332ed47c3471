/*
 * Bus event that hands one chosen store frame entry to whichever subscriber applies it.
 */
package storeevent;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreFrameAll;

public class UseStoreFrameEvent extends bus.BusEvent {
    private final StoreFrameAll frame;

    public UseStoreFrameEvent(StoreFrameAll frame) {
        this.frame = frame;
    }

    public StoreFrameAll getFrame() {
        return frame;
    }
}
