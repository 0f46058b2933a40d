package me.minono.duck.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.AdService;
import me.minono.duck.util.Achievements;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.SoundPlayer;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.duck.screen.GameScreen;

public class ScoreHud extends Group {
    private final BitmapFont smallFont, bigFont;
    private long distance;
    private boolean showScore;
    private ScoreLabel currentLabel;
    private float labelAlpha, labelTargetY;
    private String message;
    private final GameBase game;

    public ScoreHud(GameBase game) {
        this.game = game;
        smallFont = GameAssets.getInstance().assets.a("fonts/font.fnt", BitmapFont.class);
        bigFont = GameAssets.getInstance().assets.a("fonts/font_big.fnt", BitmapFont.class);
    }

    class ScoreLabel extends Actor {
        String text;
        boolean reachedTarget;

        @Override
        public void a(Batch batch, float parentAlpha) {
            if (m() == labelTargetY)
                reachedTarget = true;
            TextRenderer.draw(batch, bigFont, text, 0, m(),
                    w() * 0.9f, z(), labelAlpha, 1);
        }
    }

    private void replaceLabel() {
        if (currentLabel != null && currentLabel.h() != null) {
            currentLabel.b().d();
            ScoreLabel old = currentLabel;
            Action action;
            if (currentLabel.reachedTarget) {
                action = Actions.a(0.2f);
            } else {
                action = Actions.b(Actions.a(currentLabel.l(),
                                labelTargetY, 0.2f), Actions.c(1f, 1f, 0.2f),
                                Actions.b(0.1f));
            }
            old.a(Actions.a(action, Actions.a()));
        }
        currentLabel = new ScoreLabel();
        currentLabel.c(-350.0F);
        currentLabel.text = String.valueOf(distance / 12);
        Color color = Color.a.d();
        color.M = 0;
        currentLabel.a(color);
        currentLabel.f(0.05f);
        currentLabel.a(
                Actions.a(
                        Actions.b(Actions.b(0.15f), Actions.a(currentLabel.l(),
                                labelTargetY,
                                0.3f), Actions.c(1f, 1f, 0.5f)),
                        Actions.c(0.3f),
                        Actions.a(0.3f),
                        Actions.a()));
        c(currentLabel);
    }

    public void loadStart() {
        distance = GameAssets.getInstance().prefs.getLong("start_level");
    }

    public void addDistance() {
        SoundPlayer.play("sfx/collect.ogg");
        distance += 12;
        Achievements.collectCount++;
        AdService adService = game.getService(AdService.class);
        if (GameAssets.getInstance().prefs.getLong("start_level") >= 1000) {
            message = "";
            labelTargetY = 0;
        } else  {
            message = Strings.nextLabel + " " +  (1000 - (distance / 12));
            labelTargetY = -90;
        }
        replaceLabel();
        if (distance >= 120 && !GameAssets.getInstance().
                prefs.isUnlocked(Achievements.FIRST_STEPS)) {
            adService.showAchievement(Achievements.FIRST_STEPS);
            GameAssets.getInstance().prefs.
                    setUnlocked(Achievements.FIRST_STEPS, true);
        }
        if (distance >= 1200 && !GameAssets.getInstance().
                prefs.isUnlocked(Achievements.GETTING_FAR)) {
            adService.showAchievement(Achievements.GETTING_FAR);
            GameAssets.getInstance().prefs.
                    setUnlocked(Achievements.GETTING_FAR, true);
        }
        if (distance >= 3000 && !GameAssets.getInstance().
                prefs.isUnlocked(Achievements.HALFWAY)) {
            adService.showAchievement(Achievements.HALFWAY);
            GameAssets.getInstance().prefs.
                    setUnlocked(Achievements.HALFWAY, true);
        }
        if (distance >= 6000 && !GameAssets.getInstance().
                prefs.isUnlocked(Achievements.LONG_FLIGHT)) {
            adService.showAchievement(Achievements.LONG_FLIGHT);
            GameAssets.getInstance().prefs.
                    setUnlocked(Achievements.LONG_FLIGHT, true);
        }
        if (distance >= 9324 && !GameAssets.getInstance().
                prefs.isUnlocked(Achievements.NEARLY_THERE)) {
            adService.showAchievement(Achievements.NEARLY_THERE);
            GameAssets.getInstance().prefs.
                    setUnlocked(Achievements.NEARLY_THERE, true);
        }
        if (distance == 12000) {
            if (!GameAssets.getInstance().
                    prefs.isUnlocked(Achievements.LEVEL_COMPLETE)) {
                adService.showAchievement(Achievements.LEVEL_COMPLETE);
                GameAssets.getInstance().prefs.
                        setUnlocked(Achievements.LEVEL_COMPLETE, true);
            }
            game.getScreen(GameScreen.class).startGame();
        }
    }

    public void saveBest() {
        long past = GameAssets.getInstance().
                prefs.getLong("past_level");
        if (distance > past) {
            GameAssets.getInstance().prefs.putLong("past_level", distance);
            game.getService(AdService.class).reportDistance(distance / 12);
        }
    }

    public long getDistance() {
        return distance / 12;
    }

    @Override
    protected void a(Stage hit) {
        super.a(hit);
        if (hit != null) {
            labelAlpha = hit.i().c();
        }
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if (showScore) {
            TextRenderer.draw(batch, smallFont,
                    Strings.distanceLabel,
                    0, m(), 0.45f, Color.a, labelAlpha, 1);
            TextRenderer.draw(batch, smallFont,
                    String.valueOf(distance / 12),
                    0, m() - 70, 0.6f, Color.a, labelAlpha, 1);
        } else if (message != null){
            TextRenderer.draw(batch, smallFont, message,
                    0, m(), 0.45f, Color.a, labelAlpha, 1);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }
}
