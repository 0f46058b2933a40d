/*
 * A round button that, on touch, asks the shared AdService for an interstitial and then moves the
 * game into its result phase: the tree fall starts, the game screen's duck is hidden, the spawner
 * gets speed scale -2 and ResultScreen slides in. It draws its circle icon with a text label
 * fitted into the same box.
 */
package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.engine.core.GameBase;
import me.minono.duck.actor.TreeFallScene;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.ResultScreen;

public class CircleButton extends Actor {

    private final TextureAtlas.AtlasRegion icon;
    private final BitmapFont font;

    public CircleButton(GameBase game) {
        icon = GameAssets.getInstance().atlas.findRegion("circle");
        // x is 540 minus half the icon width, so the icon is centred on x 540; width and height
        // match the icon region.
        setBounds( 540 - (icon.getRegionWidth())/2, 725,
                icon.getRegionWidth(), icon.getRegionHeight());

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The scene changes live in the Runnable handed to showInterstitial, so they
                // happen only when AdService runs it; every touch makes a new request.
                game.getShared(AdService.class).showInterstitial(new Runnable() {
                    public void run() {
                        game.getShared(TreeFallScene.class).startFall();
                        GameScreen gameScreen = game.getScreen(GameScreen.class);
                        gameScreen.getBird().getDuck().setVisible(false);
                        gameScreen.getSpawner().setSpeedScale(-2);
                        game.getScreen(ResultScreen.class).slideIn();
                    }
                });
            }
        });

        font = GameAssets.getInstance().assets.get("fonts/font.fnt", BitmapFont.class);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, getX(), getY());
        // The text is scaled by 0.45 and fitted into the button's own width and height at its
        // position.
        TextRenderer.drawTextInBox(batch, font, Strings.circleButtonText, getX(), getY(),
                0.45f, Color.WHITE, getWidth(), 1, false, getHeight());
    }
}
