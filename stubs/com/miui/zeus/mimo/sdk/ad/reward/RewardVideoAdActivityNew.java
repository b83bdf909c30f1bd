/*
 * Stand-in for the ad SDK's reward video screen of its newer templates: the same placeholder screen.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

public class RewardVideoAdActivityNew extends RewardVideoAdActivity {
}
