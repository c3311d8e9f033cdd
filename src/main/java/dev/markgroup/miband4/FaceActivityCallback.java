package dev.markgroup.miband4;

import rewarded.ContentCallback;

public final class FaceActivityCallback extends ContentCallback {
    public final FaceActivityHost owner;

    /**
     * rewardedAd is cleared before loadRewardedAd so the next ad replaces the one shown.
     */
    @Override
    public void onAdDismissed() {
        // Drop the shown ad and load the next one
        FaceActivity activity = owner.activity;
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    public FaceActivityCallback(FaceActivityHost owner) {
        this.owner = owner;
    }
}
