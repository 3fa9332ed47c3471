/*
 * The background store page: a vertical list of background groups, filled by
 * StoreBackgroundPresenter through showBackgrounds. Setup waits for onActivityCreated, because the
 * list is found through requireView(). The list and its adapter are built before the presenter.
 * The presenter is released in onDestroy. As an AStoreFragment it also gives the pager its title
 * and its tab view, both made from the application context.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import storeview.StoreBackgroundView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StoreBackgroundListAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundAll;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreBackgroundPresenter;
import com.jalrazo.photogrid.photocollagemaker.store.view.TintImageView;

import java.util.List;

public class StoreBackgroundFragment extends AStoreFragment implements StoreBackgroundView {
    private RecyclerView recyclerView;
    private StoreBackgroundListAdapter adapter;
    private StoreBackgroundPresenter presenter;

    private void initialize() {
        // Adapter before presenter, so the adapter already exists if the presenter delivers data
        // through showBackgrounds while it is being created.
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StoreBackgroundPresenter(this);
    }

    private void initRecyclerView() {
        // onCreateView has run by now, so requireView() does not throw.
        recyclerView = requireView().findViewById(R.id.store_background_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new StoreBackgroundListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public static StoreBackgroundFragment newInstance() {
        return new StoreBackgroundFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public void showBackgrounds(List<StoreBackgroundAll> backgroundAlls) {
        adapter.setBackgrounds(backgroundAlls);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_background, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initialize().
        presenter.release();
    }

    @Override
    public String getTitle() {
        // The application context lets the pager read the title without the fragment being
        // attached.
        return PhotoCollageMakerApplication.getAppContext().getString(R.string.backgrounds);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // Inflates a shared tab layout without attaching it; the container is passed only for
        // layout params. The icon view must be a TintImageView for the cast to work.
        View view = LayoutInflater.from(PhotoCollageMakerApplication.getAppContext()).inflate(R.layout.pager_tab_sub_item, container, false);
        ((TintImageView) view.findViewById(R.id.icon_view)).setImageResource(R.drawable.ic_store_tab_background);
        return view;
    }
}
