package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;

public class StoreBackgroundDetailsAdapter extends StoreListAdapter<StoreBackgroundDetails> {

    public StoreBackgroundDetailsAdapter(Context context) {
        super(context);
    }
}
