/*
 * Store rows for a sticker's details. A tap posts StoreStickerSelectedEvent with the item and then
 * finishes the screen, so the context must be an Activity or the cast throws.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.app.Activity;
import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerDetails;

import events.StoreStickerSelectedEvent;

public class StickerDetailsAdapter extends StoreListAdapter<StoreStickerDetails> {

    public StickerDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(StoreStickerDetails item) {
        new StoreStickerSelectedEvent(item).post();
        ((Activity) context).finish();
    }
}
