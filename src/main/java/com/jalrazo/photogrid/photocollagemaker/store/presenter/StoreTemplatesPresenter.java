/*
 * Fetches templates.json as StoreTemplateAll items at construction and passes them to
 * view.showTemplates.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreTemplateAll;

import views.StoreTemplatesView;

public class StoreTemplatesPresenter extends StoreListPresenter<StoreTemplateAll> {

    public StoreTemplatesPresenter(StoreTemplatesView view) {
        super("templates.json", StoreTemplateAll.class, view::showTemplates);
    }
}
