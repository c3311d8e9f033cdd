// Stand-in for the ads SDK's reward listener (the SDK is not served here).
package rewarded;

public interface RewardListener {
    void onRewardEarned();
}
