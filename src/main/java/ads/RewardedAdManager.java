/*
 * Holds one rewarded ad for the whole process and reports its progress to a single listener.
 * loadAd() starts a load whose callback is kept as pendingLoad, and only that callback may store
 * the ad. A newer loadAd() or a release() therefore makes an older result be dropped. showAd()
 * shows the stored ad and passes on its open, reward and close callbacks only while that ad is
 * still the stored one.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalrazo.photogrid.photocollagemaker.PhotoCollageMakerApplication;

// Callbacks of a load or an ad that release() dropped reach nobody.
public class RewardedAdManager {
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();
    /**
     * Must be set before loadAd or showAd, which call it without a null check.
     */
    private RewardedAdListener listener;
    private RewardedAdLoadCallback pendingLoad;
    private RewardedAd rewardedAd;

    public interface RewardedAdListener {
        void onRewardedAdLoading();

        void onRewardedAdLoaded();

        void onRewardedAdOpened();

        void onUserEarnedReward();

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();

        void onRewardedAdFailedToShow();
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onRewardedAdLoading();
        // Assigned before RewardedAd.load is called, so the identity checks below can match. A
        // second loadAd replaces it, and the first callback then does nothing.
        pendingLoad = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                if (pendingLoad == this) {
                    pendingLoad = null;
                    // Replaces any ad stored earlier; showAd reads it from here.
                    rewardedAd = ad;
                    listener.onRewardedAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (pendingLoad == this) {
                    pendingLoad = null;
                    listener.onRewardedAdFailedToLoad();
                }
            }
        };
        RewardedAd.load(PhotoCollageMakerApplication.getAppContext(), "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), pendingLoad);
    }

    public void showAd(Activity activity) {
        // Captured so that the callbacks below compare against the ad they were attached to, not
        // whatever is stored when they fire.
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            // Reached when no load has succeeded yet or release() has cleared the ad.
            listener.onRewardedAdFailedToShow();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (rewardedAd == ad) {
                    listener.onRewardedAdOpened();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (rewardedAd == ad) {
                    listener.onRewardedAdClosed();
                }
            }
        });
        // The reward is passed on only if the ad is still stored, so a release() during the show
        // drops it.
        ad.show(activity, () -> {
            if (rewardedAd == ad) {
                listener.onUserEarnedReward();
            }
        });
    }

    public void release() {
        // The listener stays set; MainPresenter clears it separately right after calling this.
        pendingLoad = null;
        rewardedAd = null;
    }
}
