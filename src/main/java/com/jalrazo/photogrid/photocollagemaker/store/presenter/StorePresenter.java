/*
 * Fills the store screen: four tab fragments — stickers, backgrounds, frames, templates — and then
 * an ad. A click on the back view finishes the activity, and other view ids are ignored.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.StoreBackgroundFragment;
import com.jalrazo.photogrid.photocollagemaker.store.StoreFrameFragment;
import com.jalrazo.photogrid.photocollagemaker.store.StoreStickerFragment;
import com.jalrazo.photogrid.photocollagemaker.store.StoreTemplatesFragment;

import java.util.Arrays;

import storeview.StoreView;

public class StorePresenter {
    private final StoreView view;

    public StorePresenter(StoreView view) {
        this.view = view;
    }

    public void start() {
        // New fragment instances are made on every start call, passed as a fixed-size list.
        view.setFragments(Arrays.asList(StoreStickerFragment.newInstance(), StoreBackgroundFragment.newInstance(),
                StoreFrameFragment.newInstance(), StoreTemplatesFragment.newInstance()));
        view.showAd();
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.getActivity().finish();
        }
    }
}
