/*
 * Contract for a main screen with a drawer, titles, a list of master items and a banner ad, plus
 * access to its hosting Activity.
 */
package contract;

import android.app.Activity;

import com.jalrazo.photogrid.photocollagemaker.main.bean.Master;

import java.util.List;

public interface MainView {
    void showMasters(List<Master> list);

    void showSubtitle(String text);

    Activity getActivity();

    void showBannerAd();

    void closeDrawer();

    void showTitle(int titleResId);

    void openDrawer();
}
