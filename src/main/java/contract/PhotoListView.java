/*
 * Contract PhotoListPresenter uses to show photos, refresh after selection changes, and reach the
 * hosting Fragment for permission checks and the camera.
 */
package contract;

import androidx.fragment.app.Fragment;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.List;

public interface PhotoListView {
    Fragment getFragment();

    void showPhotos(List<Photo> photos);

    void onDataChanged();
}
