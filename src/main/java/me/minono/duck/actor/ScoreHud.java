/*
 * Tracks progress in raw units, 12 per collected point, and shows it in points as distance / 12.
 * Each addDistance call plays a sound, counts a flap, rebuilds the message line, and pops a fresh
 * animated label. It also unlocks distance achievements through the ad service and the preference
 * flags, and tells the game screen it has won on reaching 12000 raw units. draw shows either a
 * distance readout or the message. loadStart and saveBest read the stored start value and write a
 * new best.
 */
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
import me.minono.duck.util.FlapStats;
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
    /**
     * textWidth is the viewport's world width, used as the layout width for every text line.
     * labelTargetY is where the next label stops rising: 0 or -90.
     */
    private float textWidth, labelTargetY;
    private String message;
    private final GameBase game;

    public ScoreHud(GameBase game) {
        this.game = game;
        smallFont = GameAssets.getInstance().assets.get("fonts/font.fnt", BitmapFont.class);
        bigFont = GameAssets.getInstance().assets.get("fonts/font_big.fnt", BitmapFont.class);
    }

    /**
     * Sets reachedTarget once its Y equals labelTargetY exactly, which happens when the moveTo
     * action finishes on that value.
     */
    class ScoreLabel extends Actor {
        String text;
        boolean reachedTarget;

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (getY() == labelTargetY)
                reachedTarget = true;
            // The 0.9 factor keeps the big font a little below full size even at scale 1. The text
            // is laid out from x 0 across textWidth.
            TextRenderer.drawText(batch, bigFont, text, 0, getY(),
                    getScaleX() * 0.9f, getColor(), textWidth, 1);
        }
    }

    private void replaceLabel() {
        // An older label that is still attached is retired. If it has already arrived it fades out
        // in 0.2 s; otherwise it is rushed to its target at full scale and opacity in 0.2 s.
        // Either way it is then removed.
        if (currentLabel != null && currentLabel.getParent() != null) {
            // Its original sequence is cleared first, so that sequence's own fade and removal
            // can't run alongside the new action.
            currentLabel.getActions().clear();
            Action action;
            if (currentLabel.reachedTarget) {
                action = Actions.fadeOut(0.2f);
            } else {
                action = Actions.parallel(Actions.moveTo(currentLabel.getX(),
                                labelTargetY, 0.2f), Actions.scaleTo(1f, 1f, 0.2f),
                                Actions.fadeIn(0.1f));
            }
            currentLabel.addAction(Actions.sequence(action, Actions.removeActor()));
        }
        currentLabel = new ScoreLabel();
        currentLabel.setY(-350.0F);
        // Example: at a raw distance of 36 the label reads 3.
        currentLabel.text = String.valueOf(distance / 12);
        Color color = Color.WHITE.cpy();
        color.a = 0;
        currentLabel.setColor(color);
        currentLabel.setScale(0.05f);
        // The label starts transparent, at 5% scale and 350 units down. It fades in within 0.15 s,
        // reaches its target Y in 0.3 s and full size in 0.5 s. It then waits 0.3 s, fades out
        // over 0.3 s and removes itself.
        currentLabel.addAction(
                Actions.sequence(
                        Actions.parallel(Actions.fadeIn(0.15f), Actions.moveTo(currentLabel.getX(),
                                labelTargetY,
                                0.3f), Actions.scaleTo(1f, 1f, 0.5f)),
                        Actions.delay(0.3f),
                        Actions.fadeOut(0.3f),
                        Actions.removeActor()));
        addActor(currentLabel);
    }

    public void loadStart() {
        distance = GameAssets.getInstance().preferences.getLong("start_level");
    }

    public void addDistance() {
        SoundPlayer.play("sfx/collect.ogg");
        distance += 12;
        FlapStats.flapCount++;
        AdService adService = game.getShared(AdService.class);
        // If the stored start level is 1000 or more, the message is blank and labels rise to 0.
        // Otherwise the message counts down to 1000 points and labels stop at -90. At a raw
        // distance of 120 it shows 990.
        if (GameAssets.getInstance().preferences.getLong("start_level") >= 1000) {
            message = "";
            labelTargetY = 0;
        } else  {
            message = Strings.nextLabel + " " +  (1000 - (distance / 12));
            labelTargetY = -90;
        }
        replaceLabel();
        // The thresholds compare raw units: 120 is 10 points, 1200 is 100, 3000 is 250, 6000 is
        // 500 and 9324 is 777. The preference flag stops a repeat unlock while it stays set.
        if (distance >= 120 && !GameAssets.getInstance().
                preferences.isUnlocked(Achievements.FIRST_STEPS)) {
            adService.unlockAchievement(Achievements.FIRST_STEPS);
            GameAssets.getInstance().preferences.
                    setUnlocked(Achievements.FIRST_STEPS, true);
        }
        if (distance >= 1200 && !GameAssets.getInstance().
                preferences.isUnlocked(Achievements.GETTING_FAR)) {
            adService.unlockAchievement(Achievements.GETTING_FAR);
            GameAssets.getInstance().preferences.
                    setUnlocked(Achievements.GETTING_FAR, true);
        }
        if (distance >= 3000 && !GameAssets.getInstance().
                preferences.isUnlocked(Achievements.HALFWAY)) {
            adService.unlockAchievement(Achievements.HALFWAY);
            GameAssets.getInstance().preferences.
                    setUnlocked(Achievements.HALFWAY, true);
        }
        if (distance >= 6000 && !GameAssets.getInstance().
                preferences.isUnlocked(Achievements.LONG_FLIGHT)) {
            adService.unlockAchievement(Achievements.LONG_FLIGHT);
            GameAssets.getInstance().preferences.
                    setUnlocked(Achievements.LONG_FLIGHT, true);
        }
        if (distance >= 9324 && !GameAssets.getInstance().
                preferences.isUnlocked(Achievements.NEARLY_THERE)) {
            adService.unlockAchievement(Achievements.NEARLY_THERE);
            GameAssets.getInstance().preferences.
                    setUnlocked(Achievements.NEARLY_THERE, true);
        }
        // This uses equality, and distance grows by exactly 12 per call. The win therefore fires
        // when distance lands on 12000 (1000 points), which needs the loaded start value to be a
        // multiple of 12.
        if (distance == 12000) {
            if (!GameAssets.getInstance().
                    preferences.isUnlocked(Achievements.LEVEL_COMPLETE)) {
                adService.unlockAchievement(Achievements.LEVEL_COMPLETE);
                GameAssets.getInstance().preferences.
                        setUnlocked(Achievements.LEVEL_COMPLETE, true);
            }
            game.getScreen(GameScreen.class).onWin();
        }
    }

    public void saveBest() {
        long past = GameAssets.getInstance().
                preferences.getLong("past_level");
        // Only a strictly greater value is saved. It is stored in raw units but reported in
        // points.
        if (distance > past) {
            GameAssets.getInstance().preferences.putLong("past_level", distance);
            game.getShared(AdService.class).reportDistance(distance / 12);
        }
    }

    public long getDistance() {
        return distance / 12;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null) {
            // Set when the hud is added to a stage. Until then it stays 0.
            textWidth = stage.getViewport().getWorldWidth();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // showScore wins over the message. With no score shown and a null message, nothing extra
        // is drawn.
        if (showScore) {
            TextRenderer.drawText(batch, smallFont,
                    Strings.distanceLabel,
                    0, getY(), 0.45f, Color.WHITE, textWidth, 1);
            TextRenderer.drawText(batch, smallFont,
                    String.valueOf(distance / 12),
                    0, getY() - 70, 0.6f, Color.WHITE, textWidth, 1);
        } else if (message != null){
            TextRenderer.drawText(batch, smallFont, message,
                    0, getY(), 0.45f, Color.WHITE, textWidth, 1);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }
}
