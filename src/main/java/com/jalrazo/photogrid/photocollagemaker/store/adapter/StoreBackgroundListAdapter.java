/*
 * Store rows for background categories. setBackgrounds just passes the list to setData, and a tap
 * opens StoreBackgroundDetailsActivity for the tapped category, while this screen stays open.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.StoreBackgroundDetailsActivity;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundAll;

import java.util.List;

public class StoreBackgroundListAdapter extends StoreListAdapter<StoreBackgroundAll> {

    public StoreBackgroundListAdapter(Context context) {
        super(context);
    }

    public void setBackgrounds(List<StoreBackgroundAll> backgrounds) {
        setData(backgrounds);
    }

    @Override
    protected void onItemClick(StoreBackgroundAll item) {
        StoreBackgroundDetailsActivity.launch(context, item);
    }
}
