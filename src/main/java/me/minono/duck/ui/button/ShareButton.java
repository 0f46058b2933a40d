package me.minono.duck.ui.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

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

    public ShareButton(GameBase screen) {
        icon = GameAssets.getInstance().atlas.a("share_btn");
        d( icon.r());
        e( icon.s());
        a(new com.badlogic.gdx.f.a.c.a() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                AdService adService = screen.getComponent(AdService.class);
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

    public void setScore(long score) {
        this.score = score;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, l(), m());
    }

    public void setState(ShareState state) {
        this.state = state;
    }
}
