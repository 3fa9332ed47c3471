package storeview;

import android.app.Activity;

import com.jalrazo.photogrid.photocollagemaker.store.AStoreFragment;

import java.util.List;

/**
 * Contract for the store host screen: it takes its fragments, shows an ad and supplies its
 * Activity.
 */
public interface StoreView {
    void setFragments(List<AStoreFragment> fragments);

    Activity getActivity();

    void showAd();
}
