/*
 * Keeps the album list most recently shown and turns a click position into an AlbumSelectedEvent
 * for that album. The list comes from an AlbumListEvent or from the repository after a refresh.
 * The same list backs both the view and the click lookup, so positions match what is shown.
 */
package presenters;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

import java.util.List;

import contract.AlbumListView;

import events.AlbumListEvent;
import events.AlbumSelectedEvent;

public class AlbumListPresenter {
    private final AlbumListView view;
    private List<Album> albums;

    public AlbumListPresenter(AlbumListView view) {
        this.view = view;
    }

    /**
     * albums is null until a list arrives, so a click must come after one.
     */
    public void onAlbumClick(int position) {
        new AlbumSelectedEvent(albums.get(position)).post();
    }

    public void onAlbumList(AlbumListEvent event) {
        showAlbums(event.getAlbums());
    }

    public void onPhotoListRefreshFinish() {
        showAlbums(PhotoRepository.getInstance().getAlbums());
    }

    private void showAlbums(List<Album> albums) {
        this.albums = albums;
        view.showAlbums(albums);
    }
}
