/*
 * Declares, in one interface, the platform services the game calls: banner, interstitial and
 * rewarded ads, purchases, achievements, leaderboard, distance reporting, event tracking and
 * sharing. Implementations supply all the behaviour.
 */
package me.minono.duck.util;

public interface AdService {
    void loadBanner();

    void loadInterstitial();

    void loadRewardedAd();

    void setBannerVisible(boolean visible);

    void showInterstitial(Runnable afterClose);

    void showRewardedVideo(AdListener listener);

    boolean isVideoReady();

    void showAd(String key);

    void purchase(String sku, Runnable onPurchased);

    void unlockAchievement(String id);

    void showAchievements();

    void showLeaderboard();

    void reportDistance(long distance);

    void trackEvent(String event);

    void shareGame();

    void shareScore(long score);

    void shareWin();
}
