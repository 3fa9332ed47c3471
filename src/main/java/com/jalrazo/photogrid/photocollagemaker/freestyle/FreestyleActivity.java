package com.jalrazo.photogrid.photocollagemaker.freestyle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseActivity;
import com.jalrazo.photogrid.photocollagemaker.common.view.ExitEditDialog;

import appevents.HomeEvent;
import bus.EventBusUtil;
import save.SaveEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the freestyle editing stage, with back (asking first) and save.
 */
public class FreestyleActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FreestyleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freestyle);
        findViewById(R.id.back_view).setOnClickListener(v -> showExitDialog());
        findViewById(R.id.save_view).setOnClickListener(v -> new SaveEvent().post());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.display_container, DisplayFragment.newInstance())
                    .commit();
        }
        runOnBackPressed(this::showExitDialog);
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void showExitDialog() {
        new ExitEditDialog(this).setConfirmListener(this::finish).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        finish();
    }
}
