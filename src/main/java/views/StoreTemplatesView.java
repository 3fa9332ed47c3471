package views;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreTemplateAll;

import java.util.List;

/**
 * Contract for a screen that displays a list of store template groups.
 */
public interface StoreTemplatesView {
    void showTemplates(List<StoreTemplateAll> templates);
}
