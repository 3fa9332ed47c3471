/*
 * Store rows for sticker packs; a tap opens StoreStickerDetailsActivity for that pack and leaves
 * this list screen in place.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.StoreStickerDetailsActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerAll;

public class StoreStickerListAdapter extends StoreListAdapter<StoreStickerAll> {

    public StoreStickerListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(StoreStickerAll item) {
        StoreStickerDetailsActivity.start(context, item);
    }
}
