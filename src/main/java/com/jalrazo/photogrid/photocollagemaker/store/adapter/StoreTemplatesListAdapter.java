package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreTemplateAll;

public class StoreTemplatesListAdapter extends StoreListAdapter<StoreTemplateAll> {

    public StoreTemplatesListAdapter(Context context) {
        super(context);
    }
}
