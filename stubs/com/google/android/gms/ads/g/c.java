// Stand-in for the ad SDK (not part of this project): hears what a shown rewarded ad does.
package com.google.android.gms.ads.g;

public abstract class c {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(a reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
