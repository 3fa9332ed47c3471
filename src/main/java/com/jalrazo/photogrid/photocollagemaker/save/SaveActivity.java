/*
 * Shows the result of saving a picture. A loading animation runs on the progress ring until the
 * picture is saved, then a preview appears and a row of sharing buttons is offered, with a banner
 * ad below. SavePresenter holds the logic: the activity passes it clicks, the back press, the end
 * of the loading animation and the SaveFinishEvent from the event bus. The presenter then calls
 * back through SaveView to show the preview, an error, the ad, or the reveal and hide animations.
 * Views are bound first, then the bus is registered and the presenter started, and onDestroy
 * unregisters from the bus.
 */
package com.jalrazo.photogrid.photocollagemaker.save;

import anim.AnimUtil;

import bus.EventBusUtil;

import image.ImageUtil;

import saveevent.SaveFinishEvent;

import savepresenter.SavePresenter;

import saveview.SaveView;

import utils.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.save.view.DonutProgress;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveActivity extends BaseActivity implements SaveView {
    private RelativeLayout adContainer;
    private RelativeLayout adWrapper;
    private DonutProgress donutProgress;
    private RelativeLayout animationAnchor;
    private View imageContainer;
    private ImageView imageView;
    private LinearLayout animatedLayout;
    private ImageView thumbnailView;
    private SavePresenter presenter;

    /**
     * Sends the clicked view's id to the presenter, which decides what each button does. presenter
     * is still null when this field is set, but the lambda only reads it on a click, after
     * onCreate has created the presenter.
     */
    private View.OnClickListener clickListener = view -> presenter.onViewClick(view.getId());
    /**
     * Called when the loading animation on the progress ring ends, which is how the presenter
     * learns that the reveal step may begin.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            presenter.onRevealEnd();
        }
    };

    /**
     * Views come before the presenter, so any SaveView method the presenter calls from start()
     * finds its view fields already set.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Registered here and unregistered in onDestroy, so SaveFinishEvent reaches this activity
        // only while it exists.
        EventBusUtil.register(this);
        presenter = new SavePresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_save);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.go_home_view).setOnClickListener(clickListener);
        findViewById(R.id.animation_anchor_view).setOnClickListener(clickListener);
        findViewById(R.id.animated_view).setOnClickListener(clickListener);
        RelativeLayout topLayout = findViewById(R.id.top_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Makes the top area a square whose height equals the screen width. The cast needs the
        // layout to put top_layout inside a LinearLayout.
        layoutParams.height = DisplayUtils.getScreenWidth();
        topLayout.setLayoutParams(layoutParams);
        donutProgress = findViewById(R.id.donut_progress);
        animationAnchor = findViewById(R.id.animation_anchor_view);
        imageView = findViewById(R.id.image_view);
        imageContainer = findViewById(R.id.image_container);
        animatedLayout = findViewById(R.id.animated_view);
        thumbnailView = findViewById(R.id.thumbnail_view);

        findViewById(R.id.share_view).setOnClickListener(clickListener);
        findViewById(R.id.facebook_view).setOnClickListener(clickListener);
        findViewById(R.id.instagram_view).setOnClickListener(clickListener);
        findViewById(R.id.whatsapp_view).setOnClickListener(clickListener);
        findViewById(R.id.email_view).setOnClickListener(clickListener);
        findViewById(R.id.copy_view).setOnClickListener(clickListener);

        adWrapper = findViewById(R.id.ad_wrapper);
        adContainer = findViewById(R.id.ad_container);

        // The loading animation starts as soon as the views exist, before the presenter is
        // created. Its end listener reads presenter only when the animation finishes.
        startLoadingAnimation();
    }

    private void loadBannerAd() {
        // Clears the container so it never holds more than one AdView. The fallback method does
        // the same to replace a banner that failed.
        adContainer.removeAllViews();
        // The adaptive banner API takes its width in dp, so the screen width in pixels is divided
        // by the density. For example, 1080 px / 2.75 = 392.7, which truncates to 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(getActivity());
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_SAVE_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Tries the second ad unit once. The fallback listener has no failure handler, so
                // a second failure leaves the wrapper hidden.
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // The wrapper stays hidden until an ad has actually loaded, so no empty ad space
                // is shown.
                adWrapper.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }

    private void loadFallbackAd() {
        adContainer.removeAllViews();
        // Same sizing as the primary banner. Only the ad unit differs, and the wrapper is again
        // shown only from onAdLoaded.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(getActivity());
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_SAVE_BANNER_FALLBACK_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adWrapper.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SaveActivity.class);
        context.startActivity(intent);
    }

    private void startLoadingAnimation() {
        // Inflates the save animator resource, applies it to the progress ring with a decelerating
        // curve, and hooks up the listener that tells the presenter when it ends.
        Animator animator = AnimatorInflater.loadAnimator(this, R.animator.save_animator);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setTarget(donutProgress);
        animator.addListener(animatorListener);
        animator.start();
    }

    @Override
    public int getAnimatedVisibility() {
        // Gives the presenter the current visibility (VISIBLE, INVISIBLE or GONE) of the animated
        // sharing layout.
        return animatedLayout.getVisibility();
    }

    @Override
    public void startRevealAnimation() {
        // The effect is centred on the middle of the anchor view in window coordinates. For
        // example, an anchor at (100, 200) that is 60×40 gives (130, 220). startHideAnimation uses
        // the same centre and the same 400.
        int[] location = new int[2];
        animationAnchor.getLocationInWindow(location);
        int x = location[0] + animationAnchor.getWidth() / 2;
        int y = location[1] + animationAnchor.getHeight() / 2;
        AnimUtil.reveal(animatedLayout, x, y, 400);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showAd() {
        loadBannerAd();
    }

    @Override
    public void showSaveError(String pathToSave) {
        // On failure the progress ring is hidden and the anchor view is shown again. The toast
        // inserts the target path into the save_error string.
        donutProgress.setVisibility(View.INVISIBLE);
        animationAnchor.setVisibility(View.VISIBLE);
        Toast.makeText(this, String.format(getString(R.string.save_error), pathToSave), Toast.LENGTH_LONG).show();
    }


    @Override
    public void startHideAnimation() {
        int[] location = new int[2];
        animationAnchor.getLocationInWindow(location);
        int x = location[0] + animationAnchor.getWidth() / 2;
        int y = location[1] + animationAnchor.getHeight() / 2;
        AnimUtil.hide(animatedLayout, x, y, 400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // Installed after initialize(), so the back handler never sees a null presenter.
        runOnBackPressed(() -> presenter.onBackPressed());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * The MAIN thread mode delivers the event on the UI thread, so the presenter's view updates
     * run where Android requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveFinishEvent(SaveFinishEvent event) {
        presenter.onSaveFinish(event.getFilePath());
    }

    @Override
    public void showPreview(String path) {
        // Glide loads the same file into both the large preview and the thumbnail.
        Glide.with(this).load(path).into(imageView);
        Glide.with(this).load(path).into(thumbnailView);
        int originWidth = ImageUtil.getImageWidth(path);
        int originHeight = ImageUtil.getImageHeight(path);
        float maxSize = DisplayUtils.dp2px(160.0F);
        float ratio = 1;
        // The container is scaled so its longer side fits maxSize (160 dp in pixels), and aspect
        // ratio is kept. Smaller images keep ratio 1. For example, with maxSize 480 a 1200×800
        // image gets ratio 480/1200 = 0.4.
        if (maxSize < Math.max(originWidth, originHeight)) {
            if (originWidth < originHeight) {
                ratio = maxSize / originHeight;
            } else {
                ratio = maxSize / originWidth;
            }
        }

        // One pixel is added before rounding. So 1200×800 at ratio 0.4 becomes 481×321, and a
        // 300×200 image becomes 301×201. If both reported sizes are 0 the ratio stays 1 and the
        // container is 1×1.
        int width = Math.round(originWidth * ratio + 1);
        int height = Math.round(originHeight * ratio + 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageContainer.setLayoutParams(layoutParams);
    }
}
