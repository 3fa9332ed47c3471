/*
 * The frame store page: a two-column grid of frame groups, filled by StoreFramePresenter through
 * showFrames. Setup runs in onActivityCreated, after onCreateView has inflated the layout that
 * requireView() reads. The grid and its adapter come before the presenter, and the presenter is
 * released in onDestroy. Like the background page, it gives the pager a title and a tab view made
 * from the application context.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import storeview.StoreFrameView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StoreFrameListAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreFrameAll;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreFramePresenter;
import com.jalrazo.photogrid.photocollagemaker.store.view.TintImageView;

import java.util.List;

public class StoreFrameFragment extends AStoreFragment implements StoreFrameView {
    private RecyclerView recyclerView;
    private StoreFrameListAdapter adapter;
    private StoreFramePresenter presenter;

    private void initialize() {
        // Adapter before presenter, so showFrames has an adapter to fill if the presenter delivers
        // data while it is being created.
        initRecyclerView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StoreFramePresenter(this);
    }

    private void initRecyclerView() {
        recyclerView = requireView().findViewById(R.id.store_frame_recycler_view);
        // Two columns per row, unlike the single-column list on the background page.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        adapter = new StoreFrameListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public static StoreFrameFragment newInstance() {
        return new StoreFrameFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_frame, container, false);
    }

    @Override
    public void showFrames(List<StoreFrameAll> frameAlls) {
        adapter.setFrames(frameAlls);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initialize().
        presenter.release();
    }

    @Override
    public String getTitle() {
        // Read from the application context, so the title is available even when the fragment is
        // not attached.
        return PhotoCollageMakerApplication.getAppContext().getString(R.string.frames);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // Uses the same tab layout as the background page with the frame icon. The icon view must
        // be a TintImageView for the cast to work.
        View view = LayoutInflater.from(PhotoCollageMakerApplication.getAppContext()).inflate(R.layout.pager_tab_sub_item, container, false);
        ((TintImageView) view.findViewById(R.id.icon_view)).setImageResource(R.drawable.ic_store_tab_frame);
        return view;
    }
}
