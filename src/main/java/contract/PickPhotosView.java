/*
 * Contract PickPhotosPresenter drives to set the title and its highlight, load an ad and reach the
 * Activity.
 */
package contract;

import android.app.Activity;

public interface PickPhotosView {
    void setTitle(String title);

    void setTitleColorSelected();

    void setTitleColorNormal();

    Activity getActivity();

    void loadAd();
}
