/*
 * Shows the items of one store background in a three-column grid. launch puts the chosen
 * StoreBackground into the intent, and the presenter receives that intent in start().
 * StoreBackgroundDetailsPresenter then drives the screen through StoreBackgroundDetailsView:
 * showLoading and hideLoading, showBackgrounds with the loaded list, and showEmptyState or
 * showRetry. One retry layout serves both of those last two states. Clicks on the back view and on
 * the retry layout go to the presenter by view id. onDestroy calls presenter.stop().
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import storeview.StoreBackgroundDetailsView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StoreBackgroundDetailsAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackground;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreBackgroundDetails;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreBackgroundDetailsPresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class StoreBackgroundDetailsActivity extends BaseActivity implements StoreBackgroundDetailsView {

    private RecyclerView recyclerView;
    private StoreBackgroundDetailsAdapter adapter;
    private CircularProgressBar progressBar;
    private LinearLayout retryLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private StoreBackgroundDetailsPresenter presenter;

    /**
     * The presenter decides by id between the back view and the retry layout, the two views wired
     * to this listener.
     */
    private View.OnClickListener clickListener = view -> presenter.onViewClick(view.getId());

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StoreBackgroundDetailsPresenter(this);
        // The presenter is given the launching intent, which carries the StoreBackground under the
        // STORE_BACKGROUND extra set in launch.
        presenter.start(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_store_background_details);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        recyclerView = findViewById(R.id.store_background_details_recycler_view);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new StoreBackgroundDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        progressBar = findViewById(R.id.progress_bar);
        retryLayout = findViewById(R.id.retry_layout);
        retryLayout.setOnClickListener(clickListener);
        emptyIcon = findViewById(R.id.empty_icon_view);
        emptyText = findViewById(R.id.empty_text_view);
    }

    public static void launch(Context context, StoreBackground background) {
        Intent intent = new Intent(context, StoreBackgroundDetailsActivity.class);
        // The background must be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("STORE_BACKGROUND", background);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The grid is made INVISIBLE rather than GONE, so it keeps its space in the layout while
        // loading.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showEmptyState() {
        // The empty and retry states share one layout and differ only in background, icon
        // visibility and text. The icon is hidden when there is nothing to show.
        retryLayout.setBackgroundResource(R.drawable.shape_layout_store_detail);
        emptyIcon.setVisibility(View.GONE);
        emptyText.setText(R.string.nothing_here);
    }

    @Override
    public void showBackgrounds(List<StoreBackgroundDetails> backgrounds) {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Shows the grid again and hands the new list to the adapter.
        adapter.setData(backgrounds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public boolean isAlive() {
        // Reports false as soon as finishing has started, even before onDestroy runs.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showRetry() {
        // Restores the icon and the no_internet text that showEmptyState changes.
        retryLayout.setBackgroundResource(R.drawable.shape_layout_bg);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.no_internet);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        // Hides both the progress bar and the grid, unlike showBackgrounds, which shows the grid.
        recyclerView.setVisibility(View.INVISIBLE);
    }
}
