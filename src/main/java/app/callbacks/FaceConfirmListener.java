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
        FaceActivity faceActivity = this.activity;
        RewardAd ad = faceActivity.rewardedAd;
        if (ad != null) {
            ad.show(faceActivity, new InstallRewardListener(faceActivity));
        }
    }
}
