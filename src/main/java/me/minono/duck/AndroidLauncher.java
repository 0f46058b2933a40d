/*
 * Hosts the game as an Android activity: it builds the libGDX view around a DuckGame that gets
 * this activity as its platform service, and answers that service's calls. Play-games calls
 * (sign-in, scores, achievements and their screens) go to the helper, which also receives every
 * activity result. Ad, purchase and event calls are passed unchanged to the DesktopAdService.
 * Sharing is done here with a text chooser, and each resume runs a silent sign-in followed by the
 * top-score request.
 */
package me.minono.duck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import me.minono.duck.desktop.DesktopAdService;
import me.minono.duck.util.AdListener;
import me.minono.duck.util.AdService;

public class AndroidLauncher extends AndroidApplication implements AdService {
    final GoogleGamesHelper helper = new GoogleGamesHelper(this);
    // ads, the store and analytics go to the desktop stand-in
    final DesktopAdService ads = new DesktopAdService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game gets this activity as its platform, so game code reaches sharing, the helper
        // and the ads object through the methods below.
        View view = initializeForView(new DuckGame(this), new AndroidApplicationConfiguration());
        view.setId(R.id.background);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        signInAndCheckScores();
    }

    /**
     * Sign-in is requested before the top scores, in that order, and both run again on every
     * resume.
     */
    void signInAndCheckScores() {
        helper.silentSignIn();
        helper.requestTopScores();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the helper after the superclass has seen it; the tests drive
        // sign-in through here with request code 9009.
        helper.onActivityResult(requestCode, resultCode, data);
    }

    private void share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // libGDX calls these from its render thread, so the chooser is started on the UI thread,
        // titled with the app name.
        runOnUiThread(() -> startActivity(Intent.createChooser(send, getString(R.string.app_name))));
    }

    @Override
    public void shareGame() {
        share("Come and fly with me in Duck!");
    }

    @Override
    public void shareScore(long score) {
        share("I flew " + score + " in Duck. Can you beat it?");
    }

    @Override
    public void shareWin() {
        share("I made it all the way in Duck!");
    }

    @Override
    public void unlockAchievement(String id) {
        helper.unlockAchievement(id);
    }

    @Override
    public void reportDistance(long distance) {
        helper.submitScore(distance);
    }

    @Override
    public void showAchievements() {
        helper.showAchievementsUi();
    }

    @Override
    public void showLeaderboard() {
        helper.showLeaderboardUi();
    }

    @Override
    public void loadBanner() {
        ads.loadBanner();
    }

    @Override
    public void loadInterstitial() {
        ads.loadInterstitial();
    }

    @Override
    public void loadRewardedAd() {
        ads.loadRewardedAd();
    }

    @Override
    public void setBannerVisible(boolean visible) {
        ads.setBannerVisible(visible);
    }

    @Override
    public void showInterstitial(Runnable afterClose) {
        ads.showInterstitial(afterClose);
    }

    @Override
    public void showRewardedVideo(AdListener listener) {
        ads.showRewardedVideo(listener);
    }

    @Override
    public boolean isVideoReady() {
        return ads.isVideoReady();
    }

    @Override
    public void showAd(String key) {
        ads.showAd(key);
    }

    @Override
    public void purchase(String sku, Runnable onPurchased) {
        ads.purchase(sku, onPurchased);
    }

    @Override
    public void trackEvent(String event) {
        ads.trackEvent(event);
    }
}
