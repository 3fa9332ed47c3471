/*
 * Screen contract the album-list presenter drives, handing it the albums to display.
 */
package contract;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

import java.util.List;

public interface AlbumListView {
    void showAlbums(List<Album> albums);
}
