/*
 * Runs the photo-picking screen on top of the shared PhotoRepository. start clears the selection
 * and loads albums; the title toggles the album list, back finishes the screen, and any other
 * click opens the freestyle editor once a photo is picked. Choosing an album makes it current,
 * posts its photos, and refreshes the title with the album name and picked count. The selection
 * survives recreation through saveState and restoreState as a serializable list.
 */
package presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.freestyle.FreestyleActivity;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import contract.PickPhotosView;

import events.AlbumListEvent;
import events.AlbumSelectedEvent;
import events.PhotoListEvent;
import events.PhotoSelectedEvent;

public class PickPhotosPresenter {
    private static final String SELECTED_PHOTOS = "selected_photos";
    private final PickPhotosView view;
    private final PhotoRepository repository = PhotoRepository.getInstance();

    public PickPhotosPresenter(PickPhotosView view) {
        this.view = view;
    }

    /**
     * A new screen starts with nothing picked; restoreState puts a saved selection back.
     */
    public void start() {
        repository.getSelectedPhotos().clear();
        repository.load();
    }

    public void resume() {
        view.loadAd();
    }

    public void release() {
        repository.release();
    }

    public void onClick(int viewId) {
        Activity activity = view.getActivity();
        if (viewId == R.id.back) {
            activity.finish();
        } else if (viewId == R.id.title) {
            // The album list's visibility is the toggle state, so a second title tap hides it.
            boolean show = activity.findViewById(R.id.album_list_container).getVisibility() != View.VISIBLE;
            if (show) {
                // A fresh album list is sent only when opening.
                new AlbumListEvent(repository.getAlbums()).post();
            }
            showAlbums(show);
        } else if (repository.getSelectedPhotos().isEmpty()) {
            Toast.makeText(activity, R.string.pick_photos_first, Toast.LENGTH_SHORT).show();
        } else {
            FreestyleActivity.start(activity);
        }
    }

    public void refresh() {
        Album album = repository.getAlbum();
        // A restored selection can arrive before the first load has finished.
        if (album != null) {
            view.setTitle(view.getActivity().getString(R.string.pick_title, album.getName(), repository.getSelectedPhotos().size()));
        }
    }

    public void onAlbumSelected(AlbumSelectedEvent event) {
        repository.setAlbum(event.getAlbum());
        // Posts the album's own photo list, which the photo list presenter shows as given.
        new PhotoListEvent(event.getAlbum().getPhotos()).post();
        showAlbums(false);
        refresh();
    }

    public void onTakePhotoFinish() {
        // Reloads the repository so the photo just taken is included.
        repository.load();
    }

    public void saveState(Bundle outState) {
        // Copied into an ArrayList, so the bundle gets a serializable snapshot.
        outState.putSerializable(SELECTED_PHOTOS, new ArrayList<>(repository.getSelectedPhotos()));
    }

    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        // Adds to whatever is already selected, so this must run after start's clear for the
        // restored photos to remain.
        repository.getSelectedPhotos().addAll((List<Photo>) savedInstanceState.getSerializable(SELECTED_PHOTOS));
        // Lets listeners redraw for the restored selection.
        new PhotoSelectedEvent().post();
    }

    private void showAlbums(boolean show) {
        view.getActivity().findViewById(R.id.album_list_container).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            view.setTitleColorSelected();
        } else {
            view.setTitleColorNormal();
        }
    }
}
