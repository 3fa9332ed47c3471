/*
 * Bus event carrying the full store template that was chosen. The object is held by reference and
 * handed back unchanged.
 */
package events;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreTemplateAll;

public class StoreTemplateSelectedEvent extends bus.BusEvent {
    private final StoreTemplateAll template;

    public StoreTemplateSelectedEvent(StoreTemplateAll template) {
        this.template = template;
    }

    public StoreTemplateAll getTemplate() {
        return template;
    }
}
