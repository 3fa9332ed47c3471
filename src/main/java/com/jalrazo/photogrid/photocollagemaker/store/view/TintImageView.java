/*
 * A store tab icon whose tint is set in the constructor, after the superclass has applied the XML
 * attributes, so a tint set in XML is replaced.
 */
package com.jalrazo.photogrid.photocollagemaker.store.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalrazo.photogrid.photocollagemaker.R;

// A store tab icon: accent while its tab is selected, grey otherwise.
public class TintImageView extends ImageView {

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first matching state set wins, so the selected entry must come before the empty
        // catch-all; in the other order the grey would always match.
        setImageTintList(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.text_color_select), Color.GRAY}));
    }
}
