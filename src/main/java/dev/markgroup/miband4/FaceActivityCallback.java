package dev.markgroup.miband4;

import androidx.activity.result.d_2;

public final class FaceActivityCallback extends d_2 {
    public final FaceActivityHost owner;

    @Override
    public void i() {
    }

    @Override
    public void g() {
    }

    /**
     * rewardedAd is cleared before loadRewardedAd so the next ad replaces the one shown. i() and
     * g() do nothing.
     */
    @Override
    public void k() {
        // Drop the shown ad and load the next one
        FaceActivity activity = owner.activity;
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    public FaceActivityCallback(FaceActivityHost owner) {
        this.owner = owner;
    }
}
