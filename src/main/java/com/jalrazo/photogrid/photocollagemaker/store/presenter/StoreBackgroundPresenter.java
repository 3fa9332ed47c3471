/*
 * Fetches backgrounds.json as a list of StoreBackgroundAll in the constructor and passes it to
 * view.showBackgrounds.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundAll;

import storeview.StoreBackgroundView;

public class StoreBackgroundPresenter extends StoreListPresenter<StoreBackgroundAll> {

    public StoreBackgroundPresenter(StoreBackgroundView view) {
        super("backgrounds.json", StoreBackgroundAll.class, view::showBackgrounds);
    }
}
