/*
 * Builds MainActivity through a full Robolectric start-up and checks that the master list, the
 * title and the drawer layout exist in the inflated view tree.
 */
package com.jalrazo.photogrid.photocollagemaker.main;

import static org.junit.Assert.assertNotNull;

import com.jalrazo.photogrid.photocollagemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchesWithListTitleAndDrawer() {
        // setup() runs create, start, resume and visible, so the views are attached before the
        // lookups.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.rv_master_list));
        assertNotNull(activity.findViewById(R.id.tv_title));
        assertNotNull(activity.findViewById(R.id.drawer_layout));
    }
}
