package presenters;

import contract.SelectedPhotoListView;

public class SelectedPhotoListPresenter {

    public SelectedPhotoListPresenter(SelectedPhotoListView view) {
    }

    public void onAddPhoto() {
    }

    public void onPhotoListLoadFinish() {
    }

    public void onPhotoSelected() {
    }

    public void onRemovePhoto() {
    }
}
