/*
 * Full-screen message dialog with a cancel and a confirm button. The constructor inflates the
 * layout and wires both buttons to one click listener that branches on view id. Cancel only
 * dismisses; confirm dismisses and then calls the registered ConfirmListener, if any. Message,
 * button text and cancel visibility are set through chained setters after construction.
 */
package com.jalrazo.photogrid.photocollagemaker.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseDialog;

public class CommonDialog extends BaseDialog {

    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;

    private ConfirmListener confirmListener;

    /**
     * Every view field is set once the constructor returns, so each setter can be called right
     * after it. clickListener is already assigned here because field initializers run after
     * super() and before initView().
     */
    public CommonDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_screen_view);
        // Applied after setContentView so the window spans the whole screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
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
     * The dialog is dismissed before the listener runs; with no listener set, confirm acts like
     * cancel.
     */
    private void onConfirmClick() {
        if (isShowing()) {
            dismiss();
        }
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Takes a string resource id, not text; each setter returns this so calls can be chained.
     */
    public CommonDialog setCancelText(int cancelText) {
        cancelButton.setText(cancelText);
        return this;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public CommonDialog setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        return this;
    }

    public CommonDialog setMessageResId(int messageResId) {
        messageView.setText(messageResId);
        return this;
    }

    public CommonDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonDialog setConfirmText(int confirmText) {
        confirmButton.setText(confirmText);
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
