/*
 * Shows the single photo passed in the launching intent under the key PHOTO and loads an ad. Any
 * click finishes the screen, and the home button also posts HomeEvent first.
 */
package presenters;

import android.content.Intent;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import appevents.HomeEvent;

import contract.PhotoActivityView;

public class PhotoPresenter {
    private final PhotoActivityView view;

    public PhotoPresenter(PhotoActivityView view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        view.loadImage(((Photo) intent.getSerializableExtra("PHOTO")).getPath());
        view.loadAd();
    }

    public void onClick(int viewId) {
        if (viewId == R.id.home) {
            new HomeEvent().post();
        }
        view.getActivity().finish();
    }
}
