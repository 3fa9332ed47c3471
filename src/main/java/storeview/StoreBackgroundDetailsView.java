/*
 * Contract for a screen listing store backgrounds: it shows loading, a list, empty or retry
 * states, and reports whether it is still alive.
 */
package storeview;

import android.app.Activity;

import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;

import java.util.List;

public interface StoreBackgroundDetailsView {
    void showLoading();

    Activity getActivity();

    void showEmptyState();

    void showBackgrounds(List<StoreBackgroundDetails> backgrounds);

    boolean isAlive();

    void showRetry();

    void hideLoading();
}
