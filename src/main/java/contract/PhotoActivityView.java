/*
 * Contract PhotoPresenter drives to show one image by path, load an ad and reach the Activity.
 */
package contract;

import android.app.Activity;

public interface PhotoActivityView {
    void loadImage(String imagePath);

    Activity getActivity();

    void loadAd();
}
