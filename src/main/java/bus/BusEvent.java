/*
 * Base class for the app's events; post() hands the event itself to the default EventBus.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

public class BusEvent {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
