package presenters;

import contract.AlbumListView;

import events.AlbumListEvent;

public class AlbumListPresenter {

    public AlbumListPresenter(AlbumListView view) {
    }

    public void onAlbumClick(int position) {
    }

    public void onAlbumList(AlbumListEvent event) {
    }

    public void onPhotoListRefreshFinish() {
    }
}
