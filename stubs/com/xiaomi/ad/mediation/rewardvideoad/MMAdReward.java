// Stand-in for the mediation ad SDK's MMAdReward: the reward a completed reward video earned
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public boolean mIsRewardVerify;

    public MMAdReward(boolean verified) {
        mIsRewardVerify = verified;
    }
}
