package app.callbacks;

import dev.markgroup.miband4.FaceActivity;

import rewarded.RewardListener;

public final class FaceReloadCallback implements RewardListener {
    public final FaceActivity activity;

    public FaceReloadCallback(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void onRewardEarned() {
        this.activity.showLoadingDialog();
    }
}
