/*
 * What SavePresenter needs from the save screen: its Activity, a preview, an ad, an error message,
 * and the share panel's animations and visibility.
 */
package saveview;

import android.app.Activity;

public interface SaveView {
    int getAnimatedVisibility();

    void startRevealAnimation();

    Activity getActivity();

    void showAd();

    void showSaveError(String pathToSave);

    void startHideAnimation();

    void showPreview(String path);
}
