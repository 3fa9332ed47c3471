package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private List<Album> albums = new ArrayList<>();

    public AlbumAdapter(Context context) {
        this.context = context;
    }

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
        ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
        Glide.with(context).load(getItem(position).getCover()).into(view);
        return view;
    }
}
