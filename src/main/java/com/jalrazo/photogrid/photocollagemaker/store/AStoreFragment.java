/*
 * Base class for the pages of the store pager: each page supplies its own title and its own tab
 * view.
 */
package com.jalrazo.photogrid.photocollagemaker.store;

import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.photogrid.photocollagemaker.base.BaseFragment;

public abstract class AStoreFragment extends BaseFragment {

    public abstract String getTitle();

    public abstract View createTabView(ViewGroup viewGroup);

}
