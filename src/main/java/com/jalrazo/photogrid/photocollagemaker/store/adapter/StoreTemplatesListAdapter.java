/*
 * Store rows for templates; a tap posts StoreTemplateSelectedEvent with the item and does not
 * close the screen.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreTemplateAll;

import events.StoreTemplateSelectedEvent;

public class StoreTemplatesListAdapter extends StoreListAdapter<StoreTemplateAll> {

    public StoreTemplatesListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(StoreTemplateAll item) {
        new StoreTemplateSelectedEvent(item).post();
    }
}
