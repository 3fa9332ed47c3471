/*
 * A Fragment subclass that adds nothing of its own.
 */
package com.jalrazo.photogrid.photocollagemaker.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
