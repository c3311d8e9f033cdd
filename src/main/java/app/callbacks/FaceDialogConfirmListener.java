package app.callbacks;

import android.content.DialogInterface;

import adreward.RewardedAdSession;

import dev.markgroup.miband4.FaceActivity;

public final class FaceDialogConfirmListener implements DialogInterface.OnClickListener {
    public final FaceActivity activity;

    public FaceDialogConfirmListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FaceActivity activity = this.activity;
        RewardedAdSession rewardedAd = activity.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.show(activity, new FaceResetCallback(activity));
        }
    }
}
