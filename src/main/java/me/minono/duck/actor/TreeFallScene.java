package me.minono.duck.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import me.minono.engine.core.GameBase;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.SoundPlayer;
import me.minono.duck.screen.GameScreen;
import me.minono.duck.screen.ResultScreen;

public class TreeFallScene extends Group {

    private final TextureAtlas.AtlasRegion treeRegion, backTreeRegion, groundRegion;
    private final TextureRegion grassRegion;
    private boolean splashed;
    private final Animation<TextureRegion> waterFrames;
    private float waterTime;
    private int treeCount;
    private WalkingMan walker;
    private boolean won;
    private final GameBase game;

    public TreeFallScene(GameBase game) {
        this.game = game;
        treeRegion = GameAssets.getInstance().atlas.a("tree");
        backTreeRegion = GameAssets.getInstance().atlas.a("back_tree");
        groundRegion = GameAssets.getInstance().atlas.a("ground");
        grassRegion = GameAssets.getInstance().atlas.a("append_grass");

        TextureAtlas.AtlasRegion atlasRegion = GameAssets.getInstance().atlas.a("water_anim");
        TextureRegion[][] waterSplit = atlasRegion.a(atlasRegion.r(),
                atlasRegion.s() / 5);
        TextureRegion[] waterFlip = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            waterFlip[i] = waterSplit[4-i][0];
        }
        waterFrames = new Animation<>(0.16f, waterFlip);
        c(-1920.0F);
        walker = new WalkingMan();
    }

    public void startFall() {
        a(Actions.a(Actions.b(0.0F, -1920.0F, 1.5f), Actions.a(new Runnable() {
            @Override
            public void run() {
                a();
                walker.a();
            }
        })));
    }

    public GameBase getGame() {
        return game;
    }

    @Override
    protected void a(Group egroup) {
        super.a(egroup);
        if (egroup != null) {
            treeCount = MathUtils.e(GameAssets.WIDTH
                    / backTreeRegion.r()) + 1;
            splashed = false;
            waterTime = 0;
            if (!won) {
                walker.b(GameAssets.scale(625));
                walker.setTarget(true, GameAssets.scale(625));
                walker.setArrived(false);
                c(walker);
            }
            a(Actions.a(Actions.a(l(), 0.0F, 1.5f), Actions.a(new Runnable() {
                @Override
                public void run() {
                    game.getScreen(GameScreen.class).
                            getSpawner().setSpeedScale(0);
                    if (!won) {
                        SoundPlayer.play("sfx/fall_in_tree.ogg");
                        walker.stopWalking();
                        game.getScreen(ResultScreen.class).
                                setState(ResultScreen.ResultState.GAME_OVER);
                    } else {
                        game.getScreen(ResultScreen.class).
                                setState(ResultScreen.ResultState.WIN);
                        game.getScreen(GameScreen.class).
                                getBird().getDuck().setFloorY(0);
                    }
                    game.hideScreen(ResultScreen.class);
                }
            })));
        } else {
            c(-1920.0F);
        }
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        for (int i = 0; i < treeCount; i++)
            batch.a(backTreeRegion, i * backTreeRegion.r(), m() + 81);
        if (won) {
            super.a(batch, parentAlpha);
            float leftGround = GameAssets.WIDTH / 2.0F - 180 - grassRegion.r();
            float rightGround = GameAssets.WIDTH / 2.0F + 180;
            batch.a(grassRegion, leftGround, m());
            grassRegion.a(true, false);
            batch.a(grassRegion, rightGround,
                    m());
            grassRegion.a(true, false);
            int leftWidth = MathUtils.e(leftGround
                    / groundRegion.r());
            for (int i = 0; i < leftWidth; i++)
                batch.a(groundRegion, leftGround - (i + 1) * groundRegion.r(),
                        m() - 40);
            for (int i = 0; i < leftWidth; i++)
                batch.a(groundRegion, rightGround + grassRegion.r() + i * groundRegion.r(),
                        m() - 40);
            Duck duck = game.getScreen(GameScreen.class).getBird().getDuck();
            if (duck.m() < -duck.o()) {
                if (!splashed) {
                    SoundPlayer.play("sfx/fall_in_lake.ogg");
                    splashed = true;
                }
                GameAssets.getInstance().inLake = true;
                batch.a(waterFrames.a(waterTime), GameAssets.WIDTH / 2.0F - waterFrames.a()[0].r() / 2, m());
                if (!duck.getState().equals(Duck.DuckState.HEAD_FROM_WATER) && waterFrames.c(waterTime))
                   duck.setState(Duck.DuckState.HEAD_FROM_WATER);
                waterTime += Gdx.b.f();
            } else {
                if (duck.getState().equals(Duck.DuckState.HEAD_FROM_WATER)) {
                    TextureRegion region = waterFrames.a(waterTime);
                    if (duck.b().b == 0 && walker.h() == null) {
                        walker.setTarget(false, GameAssets.scale(150));
                        c(walker);
                        walker.stopWalking();
                    }
                    batch.a(region, GameAssets.WIDTH / 2.0F - waterFrames.a()[0].r() / 2, m());
                }
            }
        } else {
            batch.a(treeRegion, GameAssets.WIDTH / 2.0F - treeRegion.r() / 2 - 82, m());
            for (int i = 0; i < treeCount; i++)
                batch.a(groundRegion,
                        i * groundRegion.r(), m());
            super.a(batch, parentAlpha);
        }
    }

    public void setWon(boolean won) {
        this.won = won;
    }
}
