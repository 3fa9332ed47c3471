/*
 * Supplies a list view with album rows. Each row shows the album's cover, loaded through Glide,
 * and a label of the album name with its photo count in brackets, such as "Holiday (12)".
 * setAlbums replaces the whole list and asks the view to rebind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private List<Album> albums = new ArrayList<>();

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the passed list itself rather than a copy, so it must not be null: getCount and
     * getItem call it directly.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Album getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list view hands one over, and inflates item_album only
        // for a new row.
        View view = convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_album, parent, false) : convertView;
        Album album = getItem(position);
        Glide.with(context).load(album.getCover()).into((ImageView) view.findViewById(R.id.cover));
        ((TextView) view.findViewById(R.id.name)).setText(album.getName() + " (" + album.getPhotos().size() + ")");
        return view;
    }
}
