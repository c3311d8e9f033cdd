/*
 * Reward callback for the install path. Once the rewarded ad pays out, it does nothing except show
 * the held FaceActivity's loading dialog.
 */
package app.callbacks;

import dev.markgroup.miband4.FaceActivity;

import rewarded.RewardListener;

public final class InstallRewardListener implements RewardListener {
    public final FaceActivity activity;

    public InstallRewardListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void onRewardEarned() {
        this.activity.showLoadingDialog();
    }
}
