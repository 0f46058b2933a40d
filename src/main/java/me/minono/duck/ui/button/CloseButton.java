/*
 * Draws the cross_big icon with a text label and, on touch, starts the run in GameScreen, but only
 * while StartScreen reports it is ready; touches at other times do nothing.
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
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.StartScreen;

public class CloseButton extends Actor {
    private final TextureAtlas.AtlasRegion icon;
    private final BitmapFont font;

    public CloseButton(GameBase game) {
        icon = GameAssets.getInstance().atlas.findRegion("cross_big");
        // Centred on x 540 at y 870, sized to the icon region.
        setBounds( 540 - (icon.getRegionWidth())/2, 870,
                icon.getRegionWidth(), icon.getRegionHeight());
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.getScreen(StartScreen.class).isReady()) {
                    game.getScreen(GameScreen.class).startRun();
                }
            }
        });
        font = GameAssets.getInstance().assets.get("fonts/font.fnt", BitmapFont.class);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, getX(), getY());
        // The label's y is the button's y plus its height minus 357, so it follows the icon's
        // height; it spans the button width at scale 0.45.
        TextRenderer.drawText( batch, font, Strings.closeButtonText,
                            getX(), getY()+ (getHeight()-357), 0.45f, Color.WHITE, getWidth(), 1);
    }
}
