/*
 * Loads one background's details for its screen. start reads the background from the Intent and
 * fetches backgrounds/<id>/details.json. A result that is stale or that reaches a dead view is
 * dropped. A null result shows retry, an empty one shows the empty state, and any other result
 * shows the list. A retry click fetches again, and stop discards any fetch still in flight.
 */
package com.jalrazo.photogrid.photocollagemaker.store.presenter;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackground;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;

import java.util.List;

import storeview.StoreBackgroundDetailsView;
import utils.StoreApi;

public class StoreBackgroundDetailsPresenter {
    private final StoreBackgroundDetailsView view;
    private StoreBackground background;
    // Bumped by each load and by stop, so only the latest live fetch reaches the view.
    private int request;

    public StoreBackgroundDetailsPresenter(StoreBackgroundDetailsView view) {
        this.view = view;
    }

    public void start(Intent intent) {
        // Must run before any load, since load reads background.getId(). The extra must hold a
        // StoreBackground under this key.
        background = (StoreBackground) intent.getSerializableExtra("STORE_BACKGROUND");
        load();
    }

    private void load() {
        // Example: start takes token 1 and a retry takes 2. A late reply for 1 is ignored, and
        // stop moves request to 3, so the reply for 2 is ignored too.
        int id = ++request;
        view.showLoading();
        // An id of "abc" fetches "backgrounds/abc/details.json", parsed as a list of
        // StoreBackgroundDetails.
        StoreApi.<List<StoreBackgroundDetails>>fetch("backgrounds/" + background.getId() + "/details.json",
                TypeToken.getParameterized(List.class, StoreBackgroundDetails.class).getType(), backgrounds -> {
                    if (id != request || !view.isAlive()) {
                        return;
                    }
                    // A null result is handled as a failed fetch and offers retry. An empty list
                    // is a valid answer and shows the empty state instead.
                    if (backgrounds == null || backgrounds.isEmpty()) {
                        view.hideLoading();
                        if (backgrounds == null) {
                            view.showRetry();
                        } else {
                            view.showEmptyState();
                        }
                    } else {
                        view.showBackgrounds(backgrounds);
                    }
                });
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.getActivity().finish();
        } else if (viewId == R.id.retry_layout) {
            // Takes a new token, so any earlier fetch still pending is ignored.
            load();
        }
    }

    public void stop() {
        request++;
    }
}
