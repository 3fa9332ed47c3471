/*
 * Full-screen dialog that shows only the loading layout; it has no buttons or listeners, so
 * callers show and dismiss it themselves.
 */
package com.jalrazo.photogrid.photocollagemaker.common.view;

import android.content.Context;
import android.view.ViewGroup;

import com.jalrazo.photogrid.photocollagemaker.R;
import com.jalrazo.photogrid.photocollagemaker.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
