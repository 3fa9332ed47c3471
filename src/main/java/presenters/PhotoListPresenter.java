/*
 * Handles taps in the photo grid and the camera flow of the photo picker. A tap on a photo toggles
 * it in the repository's shared selection and posts an add or remove event. A position with no
 * photo starts a capture into a new MediaStore row. When the camera returns OK, the row's id is
 * kept and TakePhotoFinishEvent is posted, and once the album reload finishes,
 * onPhotoListLoadFinish selects the photo with that id. A cancelled or failed capture deletes the
 * empty row.
 */
package presenters;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.List;

import adapters.PhotoAdapter;

import contract.PhotoListView;

import events.PhotoListEvent;
import events.TakePhotoFinishEvent;

import photoevents.AddPhotoEvent;
import photoevents.RemovePhotoEvent;

public class PhotoListPresenter {
    private final PhotoListView view;
    private final PhotoRepository repository = PhotoRepository.getInstance();
    // The MediaStore row the camera app writes into, and the id to select once it is loaded.
    private Uri cameraUri;
    /**
     * 0 means no capture is waiting to be selected.
     */
    private long takenId;

    public PhotoListPresenter(PhotoListView view) {
        this.view = view;
    }

    public void onPhotoClick(PhotoAdapter adapter, int position) {
        Photo photo = adapter.getItem(position);
        List<Photo> selected = repository.getSelectedPhotos();
        if (photo == null) {
            takePhoto();
        } else if (selected.remove(photo)) {
            new RemovePhotoEvent().post();
        } else {
            selected.add(photo);
            new AddPhotoEvent().post();
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // None is pending when the process was restarted meanwhile.
        if (cameraUri == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // parseId takes the row id from the end of the content URI, so a URI ending in /42
            // gives 42.
            takenId = ContentUris.parseId(cameraUri);
            new TakePhotoFinishEvent().post();
        } else {
            // The inserted row holds no image, so it is removed.
            resolver().delete(cameraUri, null, null);
        }
    }

    public void onAddPhoto() {
        view.onDataChanged();
    }

    public void onPhotoList(PhotoListEvent event) {
        view.showPhotos(event.getPhotos());
    }

    public void onPhotoListLoadFinish(PhotoAdapter adapter) {
        List<Photo> photos = repository.getAlbum().getPhotos();
        adapter.setPhotos(photos);
        // Looks up the taken photo with a probe Photo that holds only the id and no path.
        int taken = photos.indexOf(new Photo(takenId, null));
        // Cleared at once, so later reloads do not select the photo again.
        takenId = 0;
        if (taken >= 0) {
            repository.getSelectedPhotos().add(photos.get(taken));
            new AddPhotoEvent().post();
        }
    }

    public void onPhotoUnselected() {
        view.onDataChanged();
    }

    public void onRemovePhoto() {
        view.onDataChanged();
    }

    /**
     * The camera app writes into a new MediaStore row; with the CAMERA permission declared, the
     * capture intent needs it granted, so it is asked for first.
     */
    private void takePhoto() {
        Fragment fragment = view.getFragment();
        String permission = Manifest.permission.CAMERA;
        // Without a grant, the permission is requested and this call returns without starting the
        // camera.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{permission}, 1);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Reserves the row the camera app writes into; its id later finds the new photo.
        cameraUri = resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 1);
        } catch (ActivityNotFoundException e) {
            // With no camera app, this is handled like a cancel, which deletes the row just
            // inserted.
            onActivityResult(1, Activity.RESULT_CANCELED);
        }
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    private ContentResolver resolver() {
        return view.getFragment().requireContext().getContentResolver();
    }
}
