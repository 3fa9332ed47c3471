/*
 * Full-screen confirm and cancel prompt on the exit-edit layout, with both buttons sharing one
 * click listener that branches on view id. Cancel only dismisses; confirm dismisses and then calls
 * the ExitListener set through the chained setConfirmListener.
 */
package com.jalrazo.photogrid.photocollagemaker.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseDialog;

public class ExitEditDialog extends BaseDialog {

    /**
     * Stays null until setConfirmListener is called; until then, confirm only dismisses.
     */
    private ExitListener confirmListener;

    public ExitEditDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_exit_edit);
        // Set after setContentView so the window fills the screen in both directions.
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
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        if (isShowing()) {
            dismiss();
        }
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public ExitEditDialog setConfirmListener(ExitListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface ExitListener {
        void onConfirm();
    }
}
