/*
 * Bus event that hands one store background entry, exactly as passed to the constructor, to
 * whichever subscriber applies it.
 */
package storeevent;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;

public class UseStoreBackgroundEvent extends bus.BusEvent {
    private final StoreBackgroundDetails background;

    public UseStoreBackgroundEvent(StoreBackgroundDetails background) {
        this.background = background;
    }

    public StoreBackgroundDetails getBackground() {
        return background;
    }
}
