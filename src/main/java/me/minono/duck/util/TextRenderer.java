/*
 * Draws a string at a given font scale, colour, width and alignment, either from a top edge or
 * centred vertically in a box. The font's previous scale is restored afterwards, so a font shared
 * with other code is left unchanged.
 */
package me.minono.duck.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class TextRenderer {
    /**
     * One layout is shared by every call, and each call overwrites the text the previous one
     * measured.
     */
    private static final GlyphLayout layout = new GlyphLayout();

    public static void drawText(Batch batch, BitmapFont font, String text, float x, float y,
                                float scale, Color color, float width, int align) {
        // A height of -1 selects the case where y is the top, and wrapping is off.
        drawTextInBox(batch, font, text, x, y, scale, color, width, align, false, -1);
    }

    // height < 0: y is the top of the text; otherwise the text is centred in the box's height
    public static void drawTextInBox(Batch batch, BitmapFont font, String text, float x, float y,
                                     float scale, Color color, float width, int align, boolean wrap, float height) {
        float oldScaleX = font.getData().scaleX, oldScaleY = font.getData().scaleY;
        font.getData().setScale(scale);
        layout.setText(font, text, color, width, align, wrap);
        // Example: y 100, height 40 and layout height 20 give top 100 + 20 + 10 = 130, so the text
        // spans 110 to 130, the middle of 100 to 140.
        float top = height < 0 ? y : y + height / 2 + layout.height / 2;
        font.draw(batch, layout, x, top);
        // Restores both axes separately, because setScale(scale) above overwrote them with one
        // value.
        font.getData().setScale(oldScaleX, oldScaleY);
    }
}
