/*
 * Fetches frames.json as StoreFrameAll items during construction and hands them to
 * view.showFrames.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreFrameAll;

import storeview.StoreFrameView;

public class StoreFramePresenter extends StoreListPresenter<StoreFrameAll> {

    public StoreFramePresenter(StoreFrameView view) {
        super("frames.json", StoreFrameAll.class, view::showFrames);
    }
}
