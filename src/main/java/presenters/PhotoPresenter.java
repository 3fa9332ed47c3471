package presenters;

import android.content.Intent;

import contract.PhotoActivityView;

public class PhotoPresenter {

    public PhotoPresenter(PhotoActivityView view) {
    }

    public void handleIntent(Intent intent) {
    }

    public void onClick(int viewId) {
    }
}
