/*
 * Base adapter shared by every store list: each row shows the item's thumbnail and name, and
 * subclasses decide what a tap does. setData swaps in a new list and redraws every row.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreItem;

import java.util.ArrayList;
import java.util.List;

public abstract class StoreListAdapter<T extends StoreItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Empty until setData, so the list shows no rows before its data arrives.
     */
    private List<T> data = new ArrayList<>();

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // Kept as given, not copied, and must be non-null since getItemCount reads its size.
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract void onItemClick(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; views are found by
        // id when bound.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        // The thumbnail URL goes straight to Glide, which fetches and caches it.
        Glide.with(context).load(item.getThumbnailUrl()).into((ImageView) holder.itemView.findViewById(R.id.thumbnail_view));
        ((TextView) holder.itemView.findViewById(R.id.name_view)).setText(item.getName());
        // The listener captures the item bound here, so a tap reports the row's current item.
        holder.itemView.setOnClickListener(view -> onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
