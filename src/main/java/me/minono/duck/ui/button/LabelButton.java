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
        background = GameAssets.getInstance().atlas.a("btn_watch_round");
        icon = GameAssets.getInstance().atlas.a("btn_watch");
        a( 540 - background.r()/2.0f,578 - 57, background.r(), background.s());
        font = GameAssets.getInstance().assetManager.a("fonts/font.fnt", BitmapFont.class);
        setColor( highlighted ? GameAssets.accentColor : Color.a);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(background, l(), m());
        if(highlighted) {
            batch.draw(icon, l() + 75 - 64, m() + 75 - 64);
        }
        TextRenderer.drawTextInBox( batch, font,  this.text,l(),m(), 0.45f, z(), n(), 1, false, o() );
    }
}
