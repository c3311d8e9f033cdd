/*
 * Runs when the rewarded ad pays out for a download. It starts the face download on the held
 * FaceActivity, turns its download button back on and sets adState to 1.
 */
package app.callbacks;

import dev.markgroup.miband4.FaceActivity;

import rewarded.RewardListener;

public final class DownloadRewardListener implements RewardListener {
    public final FaceActivity activity;

    public DownloadRewardListener(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void onRewardEarned() {
        this.activity.downloadFace();
        this.activity.setButtonEnabled(this.activity.downloadButton, Boolean.TRUE);
        this.activity.adState = 1;
    }
}
