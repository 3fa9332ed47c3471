/*
 * Runs the main screen: a navigation drawer, a vertical list of master entries and an anchored
 * adaptive ad banner. Toolbar clicks, drawer open and close, list taps, back presses, permission
 * results and resumes are all passed to a MainPresenter. The presenter answers through the
 * MainView methods to set the title and subtitle, fill the list, load the banner or move the
 * drawer. A language-change event from the event bus marks the activity so that onDestroy does not
 * end the whole process, which it otherwise does with System.exit(0).
 */
package com.jalrazo.photogrid.photocollagemaker.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.main.adapter.MasterListAdapter;
import com.jalrazo.photogrid.photocollagemaker.main.bean.Master;
import com.jalrazo.photogrid.photocollagemaker.main.presenter.MainPresenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import contract.MainView;
import bus.EventBusUtil;
import language.ChangeLanguageEvent;
import utils.ExceptionUtils;
import utils.DisplayUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements MainView {
    private DrawerLayout drawerLayout;
    private LinearLayout drawerContent;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView masterList;
    private MasterListAdapter masterAdapter;
    private RelativeLayout adPlaceholder;
    private RelativeLayout adContainer;

    /**
     * Set only by onChangeLanguageEvent and never reset, so once a language event arrives, no
     * later destroy of this instance ends the process.
     */
    private boolean languageChanged;

    private MainPresenter presenter;

    /**
     * One listener serves the menu, help and share icons; the presenter tells them apart by view
     * id, so a new toolbar button needs its own id handled there.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onClick(v.getId());
        }
    };
    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            presenter.onDrawerOpened();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            presenter.onDrawerClosed();
        }
    };
    private MasterListAdapter.MasterClickListener masterListener = new MasterListAdapter.MasterClickListener() {
        @Override
        public void onFirstCategoryClicked() {
            presenter.onFirstItemClick();
        }

        @Override
        public void onSecondCategoryClicked() {
            presenter.onSecondItemClick();
        }

        @Override
        public void onThirdCategoryClicked() {
            presenter.onThirdItemClick();
        }

        @Override
        public void onMoreClicked() {
            presenter.onMoreClick();
        }

        @Override
        public void onSearchClicked() {
            presenter.onSearchClick();
        }
    };

    /**
     * Order matters: start() may call showTitle, showMasters or showBannerAd, which use fields
     * that initViews assigns, so the views must exist before the presenter is created.
     */
    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Paired with unregister in onDestroy; the subscriber method calls the presenter, so
        // events must not reach this object while presenter is null.
        EventBusUtil.register(this);

        presenter = new MainPresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_main);

        findViewById(R.id.iv_menu).setOnClickListener(clickListener);
        findViewById(R.id.iv_help).setOnClickListener(clickListener);
        findViewById(R.id.iv_share).setOnClickListener(clickListener);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(drawerListener);

        drawerContent = findViewById(R.id.drawer_content);
        ViewGroup.LayoutParams lp = drawerContent.getLayoutParams();
        // The drawer panel is 70% of the screen width, so a 1080 px wide screen gives a 756 px
        // drawer.
        lp.width = (int) (DisplayUtils.getScreenWidth() * 0.7f);
        drawerContent.setLayoutParams(lp);

        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        masterList = findViewById(R.id.rv_master_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        masterList.setLayoutManager(llm);
        masterAdapter = new MasterListAdapter(this);
        masterAdapter.setMasterListener(masterListener);
        masterList.setAdapter(masterAdapter);

        adPlaceholder = findViewById(R.id.ad_placeholder);
        adContainer = findViewById(R.id.ad_container);
    }

    private void loadAd() {
        // Clearing first stops repeated showBannerAd calls from stacking several banners in the
        // container.
        adContainer.removeAllViews();

        // The adaptive size call takes the width in dp, so the pixel width is divided by density;
        // 1080 px at density 3.0 gives 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        // On failure the fallback unit replaces this view, and the placeholder stays as it was
        // until some banner reports a successful load.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // 广告加载失败了
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                adPlaceholder.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        adContainer.addView(adView);
    }

    /**
     * Its listener handles only success, so if the fallback also fails, nothing retries and the
     * placeholder visibility is left unchanged.
     */
    private void loadFallbackAd() {
        adContainer.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdRequest adRequest = new AdRequest.Builder().build();
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_FALLBACK_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adPlaceholder.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        adContainer.addView(adView);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showMasters(List<Master> list) {
        masterAdapter.setMasters(list);
    }

    @Override
    public void showSubtitle(String text) {
        subtitleView.setText(text);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showBannerAd() {
        loadAd();
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void showTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLanguageEvent(ChangeLanguageEvent event) {
        languageChanged = true;

        // Applies the layout direction of the current configuration to the existing window, so a
        // right-to-left language mirrors the screen before the presenter reloads its texts.
        getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        presenter.onLanguageChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        runOnBackPressed(() -> presenter.onBackPressed());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering first means no language event can reach the presenter after its own
        // onDestroy has run.
        EventBusUtil.unregister(this);
        presenter.onDestroy();

        // Kill the process unless the activity is being recreated after a language change
        try {
            // A true flag means the activity is expected to be recreated for the new language, so
            // the process must survive; System.exit is wrapped so a thrown exception goes to
            // ExceptionUtils instead of escaping onDestroy.
            if (!languageChanged) {
                System.exit(0);
            }
        } catch (Exception e) {
            ExceptionUtils.handle(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The base class handles the result first, then the presenter gets the same arrays to
        // continue whatever permission request it started.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate, so the presenter can
        // refresh state that may have changed while the screen was hidden.
        presenter.onResume();
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(drawerContent);
    }


}
