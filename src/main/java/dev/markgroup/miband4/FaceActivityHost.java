/*
 * Abstract base for FaceActivity's rewarded-ad load callbacks. It only holds the activity, so
 * subclasses can act on it when a load finishes.
 */
package dev.markgroup.miband4;

import rewarded.RewardAdLoadCallback;

/**
 * FaceActivity's rewarded-ad load callback; FaceActivityCallback reaches the activity through it.
 */
public abstract class FaceActivityHost extends RewardAdLoadCallback {
    public final FaceActivity activity;

    public FaceActivityHost(FaceActivity activity) {
        this.activity = activity;
    }
}
