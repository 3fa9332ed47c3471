/*
 * Hosts the store as a ViewPager of AStoreFragment pages, with a SmartTabLayout whose tabs are
 * drawn by the pages themselves. The page list comes from StorePresenter through setFragments. The
 * header title follows the selected page, starting with page 0. The presenter can also ask for a
 * banner ad. The activity closes itself when a HomeEvent arrives on the event bus, registered from
 * initPresenter until onDestroy.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import storeview.StoreView;

import utils.DisplayUtils;

import bus.EventBusUtil;

import appevents.HomeEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StoreFragmentAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StorePresenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends BaseActivity implements StoreView {
    private TextView titleView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private StoreFragmentAdapter pagerAdapter;
    private RelativeLayout adContainer;
    private RelativeLayout adWrapper;
    private StorePresenter presenter;

    private View.OnClickListener clickListener = view -> presenter.onViewClick(view.getId());
    /**
     * Lets each page build its own tab: SmartTabLayout asks for a tab per position, and the
     * adapter passes the request to that page.
     */
    private SmartTabLayout.TabProvider tabViewCreator = new SmartTabLayout.TabProvider() {
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            return pagerAdapter.createTabView(container, position);
        }
    };
    /**
     * Only page selection matters here; it keeps the header title in step with the page being
     * shown.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            titleView.setText(pagerAdapter.getPageTitle(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Views first, so pagerAdapter and the tab layout exist before the presenter starts and calls
     * setFragments.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        EventBusUtil.register(this);
        presenter = new StorePresenter(this);
        presenter.start();

        // Tabs are bound to the pager only after presenter.start(), so they are built from the
        // pages the adapter holds at that point.
        tabLayout.setViewPager(viewPager);
    }

    private void initViews() {
        setContentView(R.layout.activity_store);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        titleView = findViewById(R.id.title_view);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setCustomTabView(tabViewCreator);
        // Splits the screen width, minus two 20 dp edges and four 30 dp gaps, into five parts.
        // With density 3 on a 1080 px screen: (1080 − 120 − 360) / 5 = 120 px.
        int tabWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(20.0F) * 2 - DisplayUtils.dp2px(30.0F) * 4) / 5;
        // Centres four tabs and their four 30 dp gaps by splitting the rest of the width between
        // the two margins. With the figures above: (1080 − 360 − 480) / 2 = 120 px on each side.
        int margin = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30.0F) * 4 - tabWidth * 4) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        viewPager = findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current page alive, so a pager of three pages
        // never rebuilds its fragments when swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new StoreFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        adWrapper = findViewById(R.id.ad_wrapper);
        adContainer = findViewById(R.id.ad_container);
    }

    private void loadBannerAd() {
        // Same banner-then-fallback scheme as the save screen: one retry, and the wrapper is shown
        // only from the onAdLoaded callback.
        adContainer.removeAllViews();
        // The width is converted from pixels to dp before the adaptive size is requested, as the
        // AdMob API expects.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_STORE_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                adWrapper.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }

    private void loadFallbackAd() {
        // Removes the failed primary AdView before adding this one. This listener has no failure
        // handler, so there is no further retry.
        adContainer.removeAllViews();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_STORE_BANNER_FALLBACK_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adWrapper.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, StoreActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setFragments(List<AStoreFragment> fragments) {
        pagerAdapter.setFragments(fragments);
        // ViewPager does not call onPageSelected for the page it first shows, so the title of page
        // 0 is set here.
        titleView.setText(pagerAdapter.getPageTitle(0));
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        // Any HomeEvent on the bus closes the store, while the activity is registered.
        finish();
    }
}
