/*
 * Store rows for a background's details. A tap posts UseStoreBackgroundEvent with the item, then
 * finishes the screen. The context has to be an Activity for that cast.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.app.Activity;
import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;

import storeevent.UseStoreBackgroundEvent;

public class StoreBackgroundDetailsAdapter extends StoreListAdapter<StoreBackgroundDetails> {

    public StoreBackgroundDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(StoreBackgroundDetails item) {
        new UseStoreBackgroundEvent(item).post();
        ((Activity) context).finish();
    }
}
