package presenters;

import android.os.Bundle;

import contract.PickPhotosView;

import events.AlbumSelectedEvent;

public class PickPhotosPresenter {

    public PickPhotosPresenter(PickPhotosView view) {
    }

    public void start() {
    }

    public void resume() {
    }

    public void release() {
    }

    public void onClick(int viewId) {
    }

    public void refresh() {
    }

    public void onAlbumSelected(AlbumSelectedEvent event) {
    }

    public void onTakePhotoFinish() {
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }
}
