/*
 * Contract for a view that redraws its selected-photo list when asked.
 */
package contract;

public interface SelectedPhotoListView {
    void updateSelectedPhotos();
}
