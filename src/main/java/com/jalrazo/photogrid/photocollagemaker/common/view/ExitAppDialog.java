package com.jalrazo.photogrid.photocollagemaker.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseDialog;

/**
 * Full-screen exit prompt. No listener is exposed, so the caller gets no notice of which button
 * was pressed.
 */
public class ExitAppDialog extends BaseDialog {

    public ExitAppDialog(Context context) {
        super(context);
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

    /**
     * Confirm does exactly what cancel does: it only dismisses the dialog.
     */
    private void onConfirmClick() {
        if (isShowing()) {
            dismiss();
        }
    }

}
