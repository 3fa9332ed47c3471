/*
 * Base activity whose runOnBackPressed routes back presses to a given action through the back
 * dispatcher, bound to the activity's lifecycle.
 */
package com.jalrazo.photogrid.photocollagemaker.base;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    protected void runOnBackPressed(Runnable action) {
        // Each call adds another enabled callback, and the dispatcher runs only the one added
        // last.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                action.run();
            }
        });
    }
}
