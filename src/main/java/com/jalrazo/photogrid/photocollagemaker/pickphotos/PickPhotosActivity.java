/*
 * Hosts the photo-picking screen: a title bar with back and next buttons, the album list, photo
 * list and selected photo list fragments, and a banner ad. onCreate sets the layout, places the
 * three fragments, registers this activity on the event bus and starts a PickPhotosPresenter. The
 * presenter sets the title text and colour through the PickPhotosView methods. Add, remove,
 * select, unselect and photo-list-loaded events each make the presenter refresh. Album selection
 * and a finished photo capture get their own presenter calls, and a home event closes the
 * activity. The presenter's state goes through the instance-state bundle and is released in
 * onDestroy.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import contract.PickPhotosView;

import events.AlbumSelectedEvent;
import events.PhotoListLoadFinishEvent;
import events.PhotoSelectedEvent;
import events.PhotoUnselectedEvent;
import events.TakePhotoFinishEvent;

import presenters.PickPhotosPresenter;

import bus.EventBusUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import appevents.HomeEvent;

import utils.DisplayUtils;

import photoevents.AddPhotoEvent;
import photoevents.RemovePhotoEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PickPhotosActivity extends BaseActivity implements PickPhotosView {
    private TextView titleView;

    private LinearLayout adContainer;

    private PickPhotosPresenter presenter;

    /**
     * Back, next and title taps share this listener, and the presenter tells them apart by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view.getId());
        }
    };

    /**
     * The intent carries no extras, so the screen's starting state comes from the presenter alone.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PickPhotosActivity.class);

        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPhotoEvent(AddPhotoEvent event) {
        // Five events end in this same refresh call: adding, removing, selecting or unselecting a
        // photo, and a finished photo list load.
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumSelectedEvent(AlbumSelectedEvent event) {
        presenter.onAlbumSelected(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        // Any HomeEvent closes this screen, and the event's contents are not read.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoListLoadFinishEvent(PhotoListLoadFinishEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSelectedEvent(PhotoSelectedEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUnselectedEvent(PhotoUnselectedEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovePhotoEvent(RemovePhotoEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoFinishEvent(TakePhotoFinishEvent event) {
        presenter.onTakePhotoFinish();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleColorSelected() {
        // The title colour toggles between two colour resources, and the presenter decides which
        // state applies.
        titleView.setTextColor(getResources().getColor(R.color.text_color_select));
    }

    @Override
    public void setTitleColorNormal() {
        titleView.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public Activity getActivity() {
        // Exposes this activity to the presenter through the view interface.
        return this;
    }

    @Override
    public void loadAd() {
        loadBannerAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes before release, so bus events stop reaching the subscriber methods
        // before the presenter is released.
        EventBusUtil.unregister(this);
        presenter.release();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This callback runs after onStart, and the presenter is created in onCreate, so the
        // presenter exists when its state is restored.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same bundle as the framework's view state, and
        // onRestoreInstanceState later hands that bundle back.
        presenter.saveState(outState);
    }

    private void loadBannerAd() {
        adContainer.removeAllViews();

        // Width in dp is screen pixels divided by density. For example, 720 px at density 2.0
        // gives a 360 dp banner.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_PICK_PHOTOS_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // On this screen the container itself is made visible on load, unlike
                // PhotoActivity, which reveals a separate placeholder.
                adContainer.setVisibility(View.VISIBLE);
            }

            // Falls back to a second ad unit when this one fails to load
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadFallbackAd();
            }
        });
        adView.loadAd(adRequest);

        // Added while the request is still in flight, and the listener changes visibility later.
        adContainer.addView(adView);
    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Registration comes before start, and the presenter field is assigned before start runs,
        // so events delivered during start reach a non-null presenter.
        EventBusUtil.register(this);

        presenter = new PickPhotosPresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_pick_photos);
        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.next).setOnClickListener(clickListener);

        titleView = findViewById(R.id.title);
        titleView.setOnClickListener(clickListener);

        adContainer = findViewById(R.id.ad_container);

        // All three fragments go in with one transaction. commit is asynchronous, so their views
        // are created after this method returns. Because replace is used, a recreated activity
        // puts new instances into the containers in place of any restored ones.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.album_list_container, AlbumListFragment.newInstance())
                .replace(R.id.photo_list_container, PhotoListFragment.newInstance())
                .replace(R.id.selected_photo_list_container, SelectedPhotoListFragment.newInstance())
                .commit();
    }

    private void loadFallbackAd() {
        adContainer.removeAllViews();

        // Same dp width calculation as loadBannerAd.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_PICK_PHOTOS_FALLBACK_BANNER_AD_UNIT_ID");
        // This listener has no failure handler, so a failed fallback load is not retried.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        adContainer.addView(adView);
    }
}
