/*
 * Bus event carrying the album list to show; the list reference is passed on as given, not copied.
 */
package events;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

import java.util.List;

public class AlbumListEvent extends bus.BusEvent {
    private final List<Album> albums;

    public AlbumListEvent(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
