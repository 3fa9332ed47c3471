/*
 * Lists every sticker pack in a vertical list as one tab page of the store, acting as the
 * StoreStickerView for StoreStickerPresenter. onCreateView only inflates the layout.
 * onActivityCreated then finds the RecyclerView, attaches a StoreStickerListAdapter, and creates
 * the presenter only after that, so a list passed to showStickers always finds an adapter.
 * getTitle and createTabView supply the tab label and icon, and onDestroy releases the presenter.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import views.StoreStickerView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StoreStickerListAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerAll;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreStickerPresenter;
import com.jalrazo.photogrid.photocollagemaker.store.view.TintImageView;

import java.util.List;

public class StoreStickerFragment extends AStoreFragment implements StoreStickerView {

    private RecyclerView recyclerView;
    private StoreStickerListAdapter adapter;
    private StoreStickerPresenter presenter;

    /**
     * The adapter must exist before the presenter, because showStickers writes straight into it.
     */
    private void initComponents() {
        initRecyclerView();
        createPresenter();
    }

    private void createPresenter() {
        presenter = new StoreStickerPresenter(this);
    }

    private void initRecyclerView() {
        // requireView throws when no view was created; it succeeds here because onActivityCreated
        // runs after onCreateView has returned the inflated layout.
        recyclerView = requireView().findViewById(R.id.rv_store_sticker);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The hosting activity, not the application, is handed to the adapter as its context.
        adapter = new StoreStickerListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public static StoreStickerFragment newInstance() {
        return new StoreStickerFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_sticker, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is assigned only in onActivityCreated, so this release depends on that
        // callback having run.
        presenter.release();
    }

    @Override
    public void showStickers(List<StoreStickerAll> allStickers) {
        adapter.setData(allStickers);
    }

    @Override
    public String getTitle() {
        // Reads the label through the static application context, so it works even before this
        // fragment is attached.
        return PhotoCollageMakerApplication.getAppContext().getString(R.string.store_stickers);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // Inflating with the application context lets the tab view be built without this fragment
        // being attached to an activity.
        View view = LayoutInflater.from(PhotoCollageMakerApplication.getAppContext()).inflate(R.layout.custom_tab_icon_layout, container, false);
        TintImageView tintImageView = view.findViewById(R.id.image);
        tintImageView.setImageResource(R.drawable.ic_tab_sticker);
        return view;
    }
}
