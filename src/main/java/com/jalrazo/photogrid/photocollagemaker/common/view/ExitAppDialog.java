/*
 * Wires the cancel and confirm views of the exit layout to one click listener that branches on
 * view id. Cancel only dismisses; confirm dismisses and then finishes the owner activity recorded
 * in the constructor.
 */
package com.jalrazo.photogrid.photocollagemaker.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseDialog;

/**
 * Full-screen exit prompt. Confirm closes the activity that shows it.
 */
public class ExitAppDialog extends BaseDialog {

    public ExitAppDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; recording it as
        // owner is what lets confirm reach it later.
        setOwnerActivity((Activity) context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_exit_app);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.cancel).setOnClickListener(clickListener);
        findViewById(R.id.confirm).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel: {
                    onCancelClick();
                    break;
                }
                case R.id.confirm: {
                    onConfirmClick();
                    break;
                }
            }
        }
    };

    private void onCancelClick() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void onConfirmClick() {
        // The dialog is dismissed before the owner activity is asked to finish.
        if (isShowing()) {
            dismiss();
        }
        getOwnerActivity().finish();
    }

}
