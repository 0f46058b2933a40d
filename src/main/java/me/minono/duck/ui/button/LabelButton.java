/*
 * Draws a round background with the given text, tinted with the accent colour and topped with the
 * btn_watch icon when highlighted, or plain white otherwise. It adds no touch listener, so any
 * input handling must be attached by its owner.
 */
package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import me.minono.duck.util.GameAssets;
import me.minono.duck.util.TextRenderer;

public class LabelButton extends Actor {
    private final TextureAtlas.AtlasRegion background, icon;
    private final BitmapFont font;
    private final boolean highlighted;
    private String text;

    public LabelButton(String text, boolean highlighted) {
        this.highlighted = highlighted;
        this.text = text;
        background = GameAssets.getInstance().atlas.findRegion("btn_watch_round");
        icon = GameAssets.getInstance().atlas.findRegion("btn_watch");
        // Centred on x 540 at y 578 - 57 = 521, sized to the background region.
        setBounds( 540 - background.getRegionWidth()/2.0f,578 - 57, background.getRegionWidth(), background.getRegionHeight());
        font = GameAssets.getInstance().assets.get("fonts/font.fnt", BitmapFont.class);
        // The colour is set once here and read back with getColor() in draw, so a later setColor
        // changes the text tint.
        setColor( highlighted ? GameAssets.accentColor : Color.WHITE);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(background, getX(), getY());
        if(highlighted) {
            // The icon is inset by 75 - 64 = 11 units from the button's bottom-left corner.
            batch.draw(icon, getX() + 75 - 64, getY() + 75 - 64);
        }
        TextRenderer.drawTextInBox( batch, font,  this.text,getX(),getY(), 0.45f, getColor(), getWidth(), 1, false, getHeight() );
    }
}
