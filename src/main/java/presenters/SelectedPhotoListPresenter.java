/*
 * Turns each photo-list change (an add, a removal, a selection or the end of loading) into the
 * same single call that refreshes the selected photos on the view.
 */
package presenters;

import contract.SelectedPhotoListView;

public class SelectedPhotoListPresenter {
    private final SelectedPhotoListView view;

    public SelectedPhotoListPresenter(SelectedPhotoListView view) {
        this.view = view;
    }

    public void onAddPhoto() {
        view.updateSelectedPhotos();
    }

    public void onPhotoListLoadFinish() {
        view.updateSelectedPhotos();
    }

    public void onPhotoSelected() {
        view.updateSelectedPhotos();
    }

    public void onRemovePhoto() {
        view.updateSelectedPhotos();
    }
}
