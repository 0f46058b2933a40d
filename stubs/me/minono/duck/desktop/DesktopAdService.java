// Stand-in for the ad network, the store, analytics, Play Games and sharing, which these machines
// don't have: no ad shows, a banner is only a flag, a purchase stays unpaid, the rest is logged.
package me.minono.duck.desktop;

import java.util.ArrayList;
import java.util.List;

import me.minono.duck.util.AdListener;
import me.minono.duck.util.AdService;

public class DesktopAdService implements AdService {
    public boolean bannerVisible, videoLoaded;
    // only a test's own call may set it
    public boolean paid;
    public final List<String> log = new ArrayList<>();

    private void log(String what) {
        log.add(what);
        System.out.println("[platform] " + what);
    }

    @Override
    public void loadBanner() {
        log("banner loaded");
    }

    @Override
    public void loadInterstitial() {
        log("interstitial loaded");
    }

    @Override
    public void loadRewardedAd() {
        videoLoaded = true;
        log("rewarded video loaded");
    }

    @Override
    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
    }

    @Override
    public void showInterstitial(Runnable afterClose) {
        log("interstitial");
        afterClose.run();
    }

    @Override
    public void showRewardedVideo(AdListener listener) {
        if (!videoLoaded)
            return;
        log("rewarded video");
        listener.onReward();
        listener.onClose();
    }

    @Override
    public boolean isVideoReady() {
        return videoLoaded;
    }

    @Override
    public void showAd(String key) {
        log("ad " + key);
    }

    @Override
    public void purchase(String sku, Runnable onPurchased) {
        log("purchase " + sku + (paid ? " paid" : " unpaid"));
        if (paid)
            onPurchased.run();
    }

    @Override
    public void unlockAchievement(String id) {
        log("achievement " + id);
    }

    @Override
    public void showAchievements() {
        log("achievements");
    }

    @Override
    public void showLeaderboard() {
        log("leaderboard");
    }

    @Override
    public void reportDistance(long distance) {
        log("distance " + distance);
    }

    @Override
    public void trackEvent(String event) {
        log("event " + event);
    }

    @Override
    public void shareGame() {
        log("share game");
    }

    @Override
    public void shareScore(long score) {
        log("share score " + score);
    }

    @Override
    public void shareWin() {
        log("share win");
    }
}
