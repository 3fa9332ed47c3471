package com.jalrazo.photogrid.photocollagemaker.freestyle.view;

import android.content.Context;
import android.widget.ImageView;

public class FreestyleView extends ImageView {

    public FreestyleView(Context context) {
        super(context);
    }
}
