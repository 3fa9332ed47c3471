/*
 * Hosts the template store screen and closes itself once a template is picked. onCreate inflates
 * the layout, makes the back view call finish, places a new StoreTemplatesFragment in the
 * container, and subscribes the activity to the event bus. A StoreTemplateSelectedEvent ends the
 * screen, and onDestroy unsubscribes it again.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;

import bus.EventBusUtil;
import events.StoreTemplateSelectedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreTemplatesActivity extends BaseActivity {

    /**
     * Set true after registering and false after unregistering; being static, the flag is shared
     * by every instance of this activity.
     */
    public static boolean eventBusRegistered;

    private void initialize() {
        setupContentView();
        registerEventBus();
    }

    private void registerEventBus() {
        EventBusUtil.register(this);
        eventBusRegistered = true;
    }

    private void setupContentView() {
        setContentView(R.layout.activity_store_templates);
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // replace leaves this single fragment in the container and runs again on every onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_store_templates,
                StoreTemplatesFragment.newInstance()).commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreTemplatesActivity.class);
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
        eventBusRegistered = false;
    }

    /**
     * MAIN has EventBus deliver the event on the UI thread, where finish() is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreTemplateSelectedEvent(StoreTemplateSelectedEvent event) {
        finish();
    }
}
