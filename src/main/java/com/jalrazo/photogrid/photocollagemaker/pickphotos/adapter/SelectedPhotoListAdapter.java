package com.jalrazo.photogrid.photocollagemaker.pickphotos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtils;

public class SelectedPhotoListAdapter extends RecyclerView.Adapter<SelectedPhotoListAdapter.PhotoHolder>
        implements DraggableItemAdapter<SelectedPhotoListAdapter.PhotoHolder> {
    private final Context context;
    private final List<Photo> photos = new ArrayList<>();

    public SelectedPhotoListAdapter(Context context) {
        this.context = context;
        // The drag-drop manager only wraps adapters with stable ids.
        setHasStableIds(true);
    }

    public void refreshSelectedPhotos() {
        notifyDataSetChanged();
    }

    public int getPositionOfSelected() {
        return Math.max(photos.size() - 1, 0);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = DisplayUtils.dp2px(64);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Glide.with(context).load(photos.get(position).getPath()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }

    @Override
    public boolean onCheckCanStartDrag(PhotoHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(PhotoHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        photos.add(toPosition, photos.remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    static class PhotoHolder extends AbstractDraggableItemViewHolder {

        PhotoHolder(View view) {
            super(view);
        }
    }
}
