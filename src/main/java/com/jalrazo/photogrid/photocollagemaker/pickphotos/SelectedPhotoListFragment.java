/*
 * Shows the selected photos in a horizontal RecyclerView whose items can be reordered by
 * long-press drag. A RecyclerViewDragDropManager wraps SelectedPhotoListAdapter, and the
 * RecyclerView shows that wrapper. The manager is attached to the RecyclerView after the adapter
 * and animator are set. Bus events for adding, removing and selecting photos, and for a finished
 * photo list load, go to a SelectedPhotoListPresenter. The presenter calls updateSelectedPhotos to
 * reload the adapter and scroll to the selected item. Everything is built in onActivityCreated and
 * torn down in onDestroyView.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import contract.SelectedPhotoListView;

import presenters.SelectedPhotoListPresenter;

import bus.EventBusUtil;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseFragment;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.adapter.SelectedPhotoListAdapter;

import events.PhotoListLoadFinishEvent;
import events.PhotoSelectedEvent;
import photoevents.AddPhotoEvent;
import photoevents.RemovePhotoEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SelectedPhotoListFragment extends BaseFragment implements SelectedPhotoListView {
    private RecyclerView recyclerView;
    private SelectedPhotoListAdapter selectedAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerViewDragDropManager dragDropManager;
    /**
     * Wrapper that the drag manager creates around selectedAdapter. The RecyclerView holds this
     * wrapper, not selectedAdapter, and it is released through WrapperAdapterUtils.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private SelectedPhotoListPresenter presenter;

    public static SelectedPhotoListFragment newInstance() {
        return new SelectedPhotoListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered once per view creation, paired with the unregister at the start of
        // onDestroyView.
        EventBusUtil.register(this);

        return inflater.inflate(R.layout.fragment_selected_photo_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop bus delivery, release the drag manager, detach animator and adapter
        // from the RecyclerView, then release the wrapper. super.onDestroyView runs last. Fields are nulled
        // so later code sees null rather than released objects.
        EventBusUtil.unregister(this);

        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        selectedAdapter = null;
        layoutManager = null;

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Assumes dragDropManager is non-null. onDestroyView sets it to null, so this must not run after onDestroyView.
        dragDropManager.cancelDrag();

        super.onPause();
    }

    @Override
    public void updateSelectedPhotos() {
        // The adapter reloads its data first, so the scroll target below refers to the updated
        // list.
        selectedAdapter.refreshSelectedPhotos();

        // The target position is read after the refresh. LinearLayoutManager starts a smooth
        // scroll toward it on recyclerView, using a freshly built State rather than the
        // RecyclerView's own.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedAdapter.getPositionOfSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        presenter.onAddPhoto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListLoadFinishEvent(PhotoListLoadFinishEvent event) {
        presenter.onPhotoListLoadFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSelectedEvent(PhotoSelectedEvent event) {
        presenter.onPhotoSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.onRemovePhoto();
    }

    private void initialize() {
        initRecyclerView();
        // The presenter comes after the RecyclerView setup, so updateSelectedPhotos finds
        // selectedAdapter, layoutManager and recyclerView assigned.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SelectedPhotoListPresenter(this);
    }

    private void initRecyclerView() {
        recyclerView = requireView().findViewById(R.id.selected_photo_list);
        // Horizontal and not reversed, so position 0 is at the start edge of the strip.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dragDropManager = new RecyclerViewDragDropManager();
        // A drag starts only on a long press of 250 ms, never on movement. The item scales to 1.06
        // while it is dragged.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setLongPressTimeout(250);
        dragDropManager.setDragStartItemAnimationDuration(250);
        dragDropManager.setDraggingItemScale(1.06f);

        selectedAdapter = new SelectedPhotoListAdapter(getContext());
        // The wrapper must be what setAdapter receives. Giving selectedAdapter to the RecyclerView
        // directly would go around the drag manager.
        wrappedAdapter = dragDropManager.createWrappedAdapter(selectedAdapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        // An item animator from the drag-and-drop library. onDestroyView detaches it again before
        // the adapter is cleared.
        recyclerView.setItemAnimator(new DraggableItemAnimator());
        // Attaching comes after setAdapter, so the manager is hooked to a RecyclerView that
        // already shows its wrapper.
        dragDropManager.attachRecyclerView(recyclerView);
    }
}
