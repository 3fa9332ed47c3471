/*
 * Shows the store templates as one tab page, acting as the StoreTemplatesView for
 * StoreTemplatesPresenter. onCreateView inflates the layout. onActivityCreated then sets up a
 * two-column staggered grid with a StoreTemplatesListAdapter, and only afterwards creates the
 * presenter, so templates passed to showTemplates always reach an existing adapter. getTitle and
 * createTabView supply the tab label and icon, and onDestroy releases the presenter.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import views.StoreTemplatesView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;
import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StoreTemplatesListAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreTemplateAll;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreTemplatesPresenter;
import com.jalrazo.photogrid.photocollagemaker.store.view.TintImageView;

import java.util.List;

public class StoreTemplatesFragment extends AStoreFragment implements StoreTemplatesView {

    private RecyclerView recyclerView;
    private StoreTemplatesListAdapter adapter;
    private StoreTemplatesPresenter presenter;

    /**
     * The adapter has to be in place before the presenter is created, since showTemplates writes
     * directly into it.
     */
    private void initComponents() {
        initRecyclerView();
        createPresenter();
    }

    private void createPresenter() {
        presenter = new StoreTemplatesPresenter(this);
    }

    private void initRecyclerView() {
        // requireView succeeds because onActivityCreated follows onCreateView, which returned the
        // inflated layout.
        recyclerView = requireView().findViewById(R.id.rv_store_templates);
        // Items of different heights stack into two vertical columns, so each column grows on its
        // own instead of in aligned rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreTemplatesListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public static StoreTemplatesFragment newInstance() {
        return new StoreTemplatesFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_templates, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set only in onActivityCreated, so this release relies on that callback having run first.
        presenter.release();
    }

    @Override
    public String getTitle() {
        return PhotoCollageMakerApplication.getAppContext().getString(R.string.store_templates);
    }

    @Override
    public View createTabView(ViewGroup container) {
        // The application context lets the tab view be inflated without this fragment being
        // attached to an activity.
        View view = LayoutInflater.from(PhotoCollageMakerApplication.getAppContext()).inflate(R.layout.custom_tab_icon_layout, container, false);
        TintImageView tintImageView = view.findViewById(R.id.image);
        tintImageView.setImageResource(R.drawable.ic_tab_temp);
        return view;
    }

    @Override
    public void showTemplates(List<StoreTemplateAll> templates) {
        adapter.setData(templates);
    }
}
