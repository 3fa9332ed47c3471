/*
 * Shows the current album's photos in a grid with a progress spinner, and forwards taps, activity
 * results and bus events to a PhotoListPresenter. The presenter sends data back through
 * showPhotos, which hides the spinner and replaces the adapter's list. It also calls
 * onDataChanged, which only redraws the grid from data the adapter already holds. Views are looked
 * up in onActivityCreated, once the layout from onCreateView exists, and the presenter is built
 * last. getFragment hands this fragment itself to the presenter.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import contract.PhotoListView;

import adapters.PhotoAdapter;

import events.PhotoListEvent;
import events.PhotoListLoadFinishEvent;
import events.PhotoUnselectedEvent;

import presenters.PhotoListPresenter;

import bus.EventBusUtil;

import photoevents.AddPhotoEvent;
import photoevents.RemovePhotoEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseFragment;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoListFragment extends BaseFragment implements PhotoListView {
    private CircularProgressBar progressBar;
    private PhotoAdapter photoAdapter;
    private PhotoListPresenter presenter;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the adapter together with the position, so the presenter can look up the
            // tapped photo in the grid's own data.
            presenter.onPhotoClick(photoAdapter, position);
        }
    };

    public static PhotoListFragment newInstance() {
        return new PhotoListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request and result codes are forwarded, and the returned Intent is not passed
        // on.
        presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers each time a view is created. onDestroyView unregisters.
        EventBusUtil.register(this);

        return inflater.inflate(R.layout.fragment_photo_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showPhotos(List<Photo> photos) {
        // The spinner is hidden before the grid is filled, and it is hidden even when the list is
        // empty.
        progressBar.setVisibility(View.GONE);
        photoAdapter.setPhotos(photos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        presenter.onAddPhoto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListEvent(PhotoListEvent event) {
        presenter.onPhotoList(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListLoadFinishEvent(PhotoListLoadFinishEvent event) {
        // Hides the spinner on this path too, so it goes away even if showPhotos is not called for
        // the load.
        progressBar.setVisibility(View.GONE);
        // The presenter gets the adapter so it can work on the items that were just loaded.
        presenter.onPhotoListLoadFinish(photoAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUnselectedEvent(PhotoUnselectedEvent event) {
        presenter.onPhotoUnselected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.onRemovePhoto();
    }

    @Override
    public void onDataChanged() {
        // Redraws from the adapter's current list. Unlike showPhotos, it sets no new data and
        // leaves the spinner alone.
        photoAdapter.notifyDataSetChanged();
    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Built after initViews, so calls to showPhotos and onDataChanged find progressBar and
        // photoAdapter set.
        presenter = new PhotoListPresenter(this);
    }

    private void initViews() {
        // requireView throws IllegalStateException if onCreateView returned no view.
        // onActivityCreated runs after onCreateView, so the view is in place.
        progressBar = requireView().findViewById(R.id.progress);

        GridView photoList = requireView().findViewById(R.id.photo_list);
        photoList.setOnItemClickListener(itemClickListener);
        photoAdapter = new PhotoAdapter(getContext());
        photoList.setAdapter(photoAdapter);
    }
}
