/*
 * Holds the frame store screen. It puts a StoreFrameFragment into its container and closes on a
 * back click. It also closes when a UseStoreFrameEvent is posted on the event bus. The static
 * isActive flag is set once the activity has registered with the bus in onCreate, and cleared in
 * onDestroy after unregistering.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import bus.EventBusUtil;

import storeevent.UseStoreFrameEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFrameActivity extends BaseActivity {
    /**
     * One static flag for every instance: set to true in activate() and to false in onDestroy.
     */
    public static boolean isActive;

    private void initialize() {
        initViews();
        // Runs after initViews, so the flag turns true only once the layout and the fragment
        // transaction are in place.
        activate();
    }

    private void activate() {
        EventBusUtil.register(this);
        isActive = true;
    }

    private void initViews() {
        setContentView(R.layout.activity_store_frame);

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // replace() swaps the container's content for a new StoreFrameFragment; commit() is
        // asynchronous, so the fragment attaches later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.store_frame_layout, StoreFrameFragment.newInstance())
                .commit();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, StoreFrameActivity.class);
        context.startActivity(intent);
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
        isActive = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseStoreFrameEvent(UseStoreFrameEvent event) {
        // Closes this screen once a store frame has been chosen for use.
        finish();
    }
}
