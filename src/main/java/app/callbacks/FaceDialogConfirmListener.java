/*
 * Dialog-button handler that shows the face activity's rewarded ad and passes a
 * DownloadRewardListener bound to that activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.FaceActivity;

import rewarded.RewardAd;

public final class FaceDialogConfirmListener implements DialogInterface.OnClickListener {
    public final FaceActivity activity;

    public FaceDialogConfirmListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RewardAd rewardedAd = activity.rewardedAd;
        // The ad field is read at click time; if it is null, the click does nothing and gives no
        // feedback.
        if (rewardedAd != null) {
            rewardedAd.show(activity, new DownloadRewardListener(activity));
        }
    }
}
