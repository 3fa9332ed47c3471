/*
 * Shows one Photo in a PhotoView with a banner ad below it. start puts the photo into the
 * launching intent under the "PHOTO" extra. onCreate inflates the layout and then builds a
 * PhotoPresenter and passes it that intent. From there the presenter drives the screen through
 * loadImage and loadAd. Taps on the back and home buttons go to the presenter by view id. The
 * banner tries a primary ad unit first, and a separate placeholder view is made visible once an ad
 * loads.
 */
package com.jalrazo.photogrid.photocollagemaker.pickphotos;

import contract.PhotoActivityView;

import presenters.PhotoPresenter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import utils.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.bean.Photo;
import com.jalrazo.photogrid.photocollagemaker.pickphotos.view.PhotoView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PhotoActivity extends BaseActivity implements PhotoActivityView {
    private PhotoView photoView;
    private RelativeLayout adContainer;
    private RelativeLayout adPlaceholder;
    private PhotoPresenter presenter;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and home share this listener, and the presenter tells them apart only by view
            // id.
            presenter.onClick(v.getId());
        }
    };

    public static void start(Context context, Photo photo) {
        Intent intent = new Intent(context, PhotoActivity.class);
        // putExtra only accepts a Photo here if it is Parcelable or Serializable. This intent is
        // what initPresenter later passes to handleIntent.
        intent.putExtra("PHOTO", photo);

        context.startActivity(intent);
    }

    @Override
    public void loadImage(String imagePath) {
        // Glide loads the path asynchronously and ties the request to this activity's lifecycle,
        // so the request stops when the activity is destroyed.
        Glide.with(this).load(imagePath).into(photoView);
    }

    @Override
    public Activity getActivity() {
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

    private void loadBannerAd() {
        // Clears any earlier banner first, so each load leaves just one AdView in the container.
        adContainer.removeAllViews();

        // Adaptive banners take their width in dp, which is screen pixels divided by density. For
        // example, 1080 px at density 3.0 gives a 360 dp banner sized for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_PHOTO_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the placeholder's visibility changes on success. adContainer itself is left
                // as the layout declares it.
                adPlaceholder.setVisibility(View.VISIBLE);
            }

            // Falls back to a second ad unit when this one fails to load
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadFallbackAd();
            }
        });
        adView.loadAd(adRequest);

        // The view is added while its request is still loading, and later visibility changes come
        // from the listener.
        adContainer.addView(adView);
    }

    private void loadFallbackAd() {
        adContainer.removeAllViews();

        // Same dp width calculation as the primary banner.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);

        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_PHOTO_FALLBACK_BANNER_AD_UNIT_ID");
        // This listener has no failure handler, so a failed fallback load ends the chain without a
        // further attempt.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adPlaceholder.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        adContainer.addView(adView);
    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new PhotoPresenter(this);
        // loadImage and loadAd use photoView and adContainer, which initViews assigns, so views
        // must be set up before the presenter is given the intent.
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_photo);

        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.home).setOnClickListener(clickListener);
        photoView = findViewById(R.id.photo);
        adPlaceholder = findViewById(R.id.ad_placeholder);
        adContainer = findViewById(R.id.ad_container);
    }
}
