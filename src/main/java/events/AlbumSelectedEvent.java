/*
 * Bus event naming the album the user picked; AlbumListPresenter posts it when an album is
 * clicked.
 */
package events;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

public class AlbumSelectedEvent extends bus.BusEvent {
    private final Album album;

    public AlbumSelectedEvent(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }
}
