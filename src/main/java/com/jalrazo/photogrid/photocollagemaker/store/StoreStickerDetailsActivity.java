/*
 * Shows the stickers of one store sticker pack in a grid, acting as the StoreStickerDetailsView
 * that StoreStickerDetailsPresenter works through. onCreate binds all views first, then builds the
 * presenter and passes it the launching intent, which start fills with the StoreSticker. The view
 * methods let the presenter build the grid, switch between the progress bar and the list, and
 * restyle the retry layout for the error or empty case. Clicks on the back view and on the retry
 * layout both go to the presenter by view id, and onDestroy releases the presenter.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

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
import com.jalrazo.photogrid.photocollagemaker.store.adapter.StickerDetailsAdapter;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreSticker;
import com.jalrazo.photogrid.photocollagemaker.store.bean.StoreStickerDetails;
import com.jalrazo.photogrid.photocollagemaker.store.presenter.StoreStickerDetailsPresenter;

import views.StoreStickerDetailsView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class StoreStickerDetailsActivity extends BaseActivity implements StoreStickerDetailsView {

    /**
     * Built in setupPresenter, after the views are bound; clickListener reads it only at click
     * time, by which point it is set.
     */
    private StoreStickerDetailsPresenter presenter;
    private RecyclerView recyclerView;
    private CircularProgressBar progressBar;
    private LinearLayout retryLayout;
    private ImageView iconView;
    private TextView messageView;
    /**
     * Stays null until setupGrid runs, so setupGrid has to come before any showDetails call.
     */
    private StickerDetailsAdapter adapter;

    /**
     * Views are bound before the presenter exists because loadData receives this activity, and any
     * view method it calls uses these fields.
     */
    private void initialize() {
        setupViews();
        setupPresenter();
    }

    private void setupPresenter() {
        presenter = new StoreStickerDetailsPresenter(this);
        presenter.loadData(getIntent());
    }

    private void setupViews() {
        setContentView(R.layout.activity_store_sticker_details);
        findViewById(R.id.view_back).setOnClickListener(clickListener);
        recyclerView = findViewById(R.id.rv_store_sticker_details);
        progressBar = findViewById(R.id.cpb_store_sticker_details);
        retryLayout = findViewById(R.id.ll_retry);
        retryLayout.setOnClickListener(clickListener);
        iconView = findViewById(R.id.iv_retry_icon);
        messageView = findViewById(R.id.tv_retry_msg);
    }

    public static void start(Context context, StoreSticker storeSticker) {
        Intent intent = new Intent(context, StoreStickerDetailsActivity.class);
        // The StoreSticker rides in the intent under this key, and the intent reaches the
        // presenter through loadData(getIntent()).
        intent.putExtra("STORE_STICKER", storeSticker);
        context.startActivity(intent);
    }

    /**
     * A field initializer runs at construction, before onCreate, so the listener already exists
     * when setupViews attaches it to both views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClick(v.getId());
        }
    };

    /**
     * Error and empty states share retryLayout: the error state shows the icon on retry_icon_bg,
     * while the empty state uses GONE so the hidden icon takes no space.
     */
    @Override
    public void showErrorState() {
        retryLayout.setBackgroundResource(R.drawable.retry_icon_bg);
        iconView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.error_loading_details_message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showDetails(List<StoreStickerDetails> stickers) {
        // INVISIBLE hides the progress bar and keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(stickers);
    }

    @Override
    public void hideContent() {
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void setupGrid(StoreSticker sticker) {
        // The column count comes from the pack itself; a span count of 4 puts four stickers in
        // each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, sticker.getSpanCount());
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new StickerDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * True only while the activity is neither finishing nor destroyed, so updates aimed at a
     * closing screen can be skipped.
     */
    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState() {
        retryLayout.setBackgroundResource(R.drawable.empty_store_details);
        iconView.setVisibility(View.GONE);
        messageView.setText(R.string.empty_fetched_data_message);
    }
}
