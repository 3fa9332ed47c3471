package presenters;

import adapters.PhotoAdapter;

import contract.PhotoListView;

import events.PhotoListEvent;

public class PhotoListPresenter {

    public PhotoListPresenter(PhotoListView view) {
    }

    public void onPhotoClick(PhotoAdapter adapter, int position) {
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }

    public void onAddPhoto() {
    }

    public void onPhotoList(PhotoListEvent event) {
    }

    public void onPhotoListLoadFinish(PhotoAdapter adapter) {
    }

    public void onPhotoUnselected() {
    }

    public void onRemovePhoto() {
    }
}
