/*
 * Shows one end-of-run message: a centred logo for NORMAL, or a single line of big-font text for
 * GAME_OVER, EXIT and WIN. setStage chooses the content and can be called again to switch it; draw
 * shows the logo whenever one is set and the text otherwise.
 */
package me.minono.duck.ui.message;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import me.minono.duck.util.GameAssets;
import me.minono.duck.util.Strings;
import me.minono.duck.util.TextRenderer;

public class EndMessage extends Actor {
    public enum MessageStage {
        GAME_OVER, NORMAL, EXIT, WIN
    }

    private final BitmapFont font;
    private String text = "";
    private TextureAtlas.AtlasRegion logo;

    public EndMessage(MessageStage stage) {
        // Runs before the font is loaded, which works because setStage does not use the font.
        setStage( stage );
        font = GameAssets.getInstance().assets.get("fonts/font_big.fnt", BitmapFont.class);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(logo != null) {
            batch.draw(logo, getX(), getY());
        } else {
            // The text ignores the actor's position: it is drawn from x 0 across GameAssets.WIDTH
            // at y 1650, at scale 1.
            TextRenderer.drawText( batch, font, text, 0,
                    1650, 1, Color.WHITE, GameAssets.WIDTH, 1);
        }
    }

    public void setStage(MessageStage stage) {
        String text;
        // Cleared first so that switching from NORMAL to a text stage drops the logo.
        logo = null;
        switch (stage) {
            case GAME_OVER:
                text = Strings.gameOverText;
                break;
            case NORMAL:
                // the logo replaces the text; the previous text is kept
                logo = GameAssets.getInstance().atlas.findRegion("logo");
                // Centred on x 540 at y 1568; NORMAL is the only stage that moves the actor.
                setPosition(540 - logo.getRegionWidth()/2.0f, 1568);
                return;
            case EXIT:
                // EXIT shows the exit text followed by a question mark.
                text = Strings.exitText+"?";
                break;
            case WIN:
                text = Strings.winText;
                break;
            default:
                return;
        }
        this.text = text;
    }
}
