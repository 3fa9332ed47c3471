/*
 * Shows the picked photos as a strip where rows can be removed or dragged. The adapter edits the
 * repository's selection list directly, with no copy. A remove tap deletes the photo, redraws the
 * list and posts PhotoUnselectedEvent. A drag move reorders the same list. Row ids are the photos'
 * MediaStore ids.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.PhotoRepository;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import java.util.List;

import events.PhotoUnselectedEvent;

public class SelectedPhotoListAdapter extends RecyclerView.Adapter<SelectedPhotoListAdapter.PhotoHolder>
        implements DraggableItemAdapter<SelectedPhotoListAdapter.PhotoHolder> {
    private final Context context;
    // The repository's selection itself, so a drag sets the order the editor gets.
    private final List<Photo> photos = PhotoRepository.getInstance().getSelectedPhotos();

    public SelectedPhotoListAdapter(Context context) {
        this.context = context;
        // The drag-drop manager only wraps adapters with stable ids.
        setHasStableIds(true);
    }

    /**
     * Redraws every row, for changes made to the shared list outside this adapter, since the
     * adapter keeps nothing to compare against.
     */
    public void refreshSelectedPhotos() {
        notifyDataSetChanged();
    }

    /**
     * Index of the last picked photo, clamped so an empty selection gives 0 rather than -1. Three
     * photos give 2.
     */
    public int getPositionOfSelected() {
        return Math.max(photos.size() - 1, 0);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Photo photo = photos.get(position);
        // Thumbnails are loaded from the file path MediaStore gave, not from a content id.
        Glide.with(context).load(photo.getPath()).into((ImageView) holder.itemView.findViewById(R.id.image));
        // The listener holds the Photo, not the position, so it still removes the right photo
        // after rows shift. remove(Object) uses Photo.equals and drops the first photo with that
        // id.
        holder.itemView.findViewById(R.id.remove).setOnClickListener(v -> {
            photos.remove(photo);
            // Everything is redrawn because every row after the removed one changes position.
            notifyDataSetChanged();
            new PhotoUnselectedEvent().post();
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The MediaStore id stays the same for a photo wherever it moves, which drag handling
        // relies on.
        return photos.get(position).getId();
    }

    @Override
    public boolean onCheckCanStartDrag(PhotoHolder holder, int position, int x, int y) {
        // A drag may start from any row and any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(PhotoHolder holder, int position) {
        // No range is given to limit where a dragged row may go.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing first shifts later rows left, so toPosition is an index in the final list.
        // [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D].
        photos.add(toPosition, photos.remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /**
     * The draggable base holds the drag state flags the library sets. Views are looked up by id
     * during bind.
     */
    static class PhotoHolder extends AbstractDraggableItemViewHolder {

        PhotoHolder(View view) {
            super(view);
        }
    }
}
