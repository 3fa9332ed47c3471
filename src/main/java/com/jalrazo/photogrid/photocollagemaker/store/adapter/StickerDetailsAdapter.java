package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerDetails;

public class StickerDetailsAdapter extends StoreListAdapter<StoreStickerDetails> {

    public StickerDetailsAdapter(Context context) {
        super(context);
    }
}
