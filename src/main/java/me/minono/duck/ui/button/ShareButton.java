/*
 * A share icon whose touch calls one of three AdService methods chosen by the current ShareState:
 * shareGame for BEGIN, shareScore with the stored score for END, and shareWin for WINNER. Only
 * width and height are set here, so its position comes from the code that owns it.
 */
package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.AdService;
import me.minono.duck.util.GameAssets;

public class ShareButton extends Actor {

    public enum ShareState {
        BEGIN, END, WINNER
    };

    private final TextureAtlas.AtlasRegion icon;
    private long score;
    private ShareState state;

    public ShareButton(GameBase game) {
        icon = GameAssets.getInstance().atlas.findRegion("share_btn");
        setWidth( icon.getRegionWidth());
        setHeight( icon.getRegionHeight());
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AdService adService = game.getShared(AdService.class);
                // state starts null and must be set with setState before the first touch; a switch
                // on a null enum value throws NullPointerException.
                switch (state) {
                    case WINNER: adService.shareWin(); break;
                    case BEGIN:
                        adService.shareGame();
                        break;
                    case END:
                        adService.shareScore(score);
                        break;
                }
            }
        });
    }

    /**
     * The score is read only in the END case.
     */
    public void setScore(long score) {
        this.score = score;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, getX(), getY());
    }

    public void setState(ShareState state) {
        this.state = state;
    }
}
