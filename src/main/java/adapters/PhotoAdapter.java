package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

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
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
        Glide.with(context).load(getItem(position).getPath()).into(view);
        return view;
    }
}
