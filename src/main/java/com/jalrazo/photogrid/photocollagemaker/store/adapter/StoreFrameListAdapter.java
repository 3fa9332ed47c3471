/*
 * Store rows for frames. setFrames passes the list to setData, and a tap posts UseStoreFrameEvent
 * with the item but leaves the screen open.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreFrameAll;

import java.util.List;

import storeevent.UseStoreFrameEvent;

public class StoreFrameListAdapter extends StoreListAdapter<StoreFrameAll> {

    public StoreFrameListAdapter(Context context) {
        super(context);
    }

    public void setFrames(List<StoreFrameAll> frames) {
        setData(frames);
    }

    @Override
    protected void onItemClick(StoreFrameAll item) {
        new UseStoreFrameEvent(item).post();
    }
}
