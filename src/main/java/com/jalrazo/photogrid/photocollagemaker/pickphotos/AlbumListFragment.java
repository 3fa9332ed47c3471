/*
 * Shows the album list in a ListView and hands clicks and event bus messages to an
 * AlbumListPresenter, which puts albums on screen through showAlbums. Setup runs in
 * onActivityCreated, after onCreateView has inflated the layout, so initListView can use
 * requireView. The adapter is built before the presenter, so any showAlbums call made after that
 * finds albumAdapter set. Album list events and photo list refresh completions arrive on the main
 * thread and go to the presenter unchanged.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import contract.AlbumListView;

import adapters.AlbumAdapter;

import events.AlbumListEvent;

import presenters.AlbumListPresenter;

import bus.EventBusUtil;

import appevents.PhotoListRefreshFinishEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseFragment;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Album;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AlbumListFragment extends BaseFragment implements AlbumListView {
    private AlbumAdapter albumAdapter;
    private AlbumListPresenter presenter;

    /**
     * Passes only the tapped row position, so the presenter must map the position to an album
     * itself.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.onAlbumClick(position);
        }
    };

    /**
     * Takes no arguments and sets no bundle, so the fragment starts without any saved album data.
     */
    public static AlbumListFragment newInstance() {
        return new AlbumListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the inflated view, so the lookups in initListView
        // have a view to search.
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on the bus each time a view is created. onDestroyView unregisters.
        EventBusUtil.register(this);

        return inflater.inflate(R.layout.fragment_album_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Override
    public void showAlbums(List<Album> albums) {
        albumAdapter.setAlbums(albums);
    }

    /**
     * Delivered on the main thread, so whatever the presenter does with the adapter happens on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumListEvent(AlbumListEvent event) {
        presenter.onAlbumList(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListRefreshFinishEvent(PhotoListRefreshFinishEvent event) {
        presenter.onPhotoListRefreshFinish();
    }

    private void initialize() {
        initListView();
        // The presenter receives this fragment as its view and comes after initListView, so
        // albumAdapter already exists for showAlbums.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new AlbumListPresenter(this);
    }

    private void initListView() {
        ListView albumList = requireView().findViewById(R.id.album_list);
        albumList.setOnItemClickListener(itemClickListener);
        albumAdapter = new AlbumAdapter(getContext());
        albumList.setAdapter(albumAdapter);
    }
}
