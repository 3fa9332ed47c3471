/*
 * Bus event carrying the photos of the chosen album; PickPhotosPresenter posts it after an album
 * is selected.
 */
package events;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.List;

public class PhotoListEvent extends bus.BusEvent {
    private final List<Photo> photos;

    public PhotoListEvent(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
