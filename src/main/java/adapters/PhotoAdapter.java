/*
 * Backs the photo picker grid, where cell 0 is the camera and cell n shows photos[n - 1], so the
 * grid always has one cell more than there are photos. Each bind loads the image with Glide and
 * wires the preview button to PhotoActivity for that photo. It also shows the mark when
 * PhotoRepository's shared selection contains the photo.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoActivity;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid: the first cell is the camera (no photo), then the photos, each with a preview
 * icon and a mark while it is selected.
 */
public class PhotoAdapter extends BaseAdapter {
    private final Context context;
    private List<Photo> photos = new ArrayList<>();

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra cell is the camera, so an empty list still gives a grid of one.
        return photos.size() + 1;
    }

    @Override
    public Photo getItem(int position) {
        // Shifts by one past the camera cell: position 3 returns photos.get(2), and position 0
        // returns null.
        return position == 0 ? null : photos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false) : convertView;
        Photo photo = getItem(position);
        ImageView image = view.findViewById(R.id.image);
        // The camera icon keeps its own size in the middle of the cell, while photos are cropped
        // to fill it.
        image.setScaleType(photo == null ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(photo == null ? context.getDrawable(android.R.drawable.ic_menu_camera) : photo.getPath()).into(image);
        View preview = view.findViewById(R.id.preview);
        preview.setVisibility(photo == null ? View.GONE : View.VISIBLE);
        // Set again on every bind, because a recycled view still holds the listener of the cell it
        // showed before.
        preview.setOnClickListener(v -> PhotoActivity.start(context, photo));
        // The mark is worked out only here, so a change to the selection shows once the grid
        // rebinds, for example after setPhotos.
        view.findViewById(R.id.mark).setVisibility(PhotoRepository.getInstance().getSelectedPhotos().contains(photo) ? View.VISIBLE : View.GONE);
        return view;
    }
}
