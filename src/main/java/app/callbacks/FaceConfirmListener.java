/*
 * Dialog click handler that shows activity.rewardedAd with an InstallRewardListener for the same
 * activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.FaceActivity;

import rewarded.RewardAd;

public final class FaceConfirmListener implements DialogInterface.OnClickListener {
    public final FaceActivity activity;

    public FaceConfirmListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        RewardAd ad = activity.rewardedAd;
        // If no rewarded ad has been stored yet, the click does nothing.
        if (ad != null) {
            ad.show(activity, new InstallRewardListener(activity));
        }
    }
}
