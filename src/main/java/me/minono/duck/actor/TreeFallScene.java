/*
 * Draws an ending scene that slides up from one screen height below over 1.5 s whenever it is
 * attached, then sets the result screen's state and shows that screen. When lost, it draws a tree
 * and ground in front of back trees with the walker standing in place; at the end of the slide the
 * clouds stop, a sound plays and the result is game over. When won, it draws grass and ground
 * around a central gap and plays a water animation once the duck drops below the bottom; after
 * that the walker enters from the left. startFall slides the scene back down and removes it and
 * the walker.
 */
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
        treeRegion = GameAssets.getInstance().atlas.findRegion("tree");
        backTreeRegion = GameAssets.getInstance().atlas.findRegion("back_tree");
        groundRegion = GameAssets.getInstance().atlas.findRegion("ground");
        grassRegion = GameAssets.getInstance().atlas.findRegion("append_grass");

        TextureAtlas.AtlasRegion waterRegion = GameAssets.getInstance().atlas.findRegion("water_anim");
        TextureRegion[][] waterSplit = waterRegion.split(waterRegion.getRegionWidth(),
                waterRegion.getRegionHeight() / 5);
        // The sheet is split into five rows and stored bottom row first, so the animation plays it
        // upward at 0.16 s per frame, 0.8 s in all.
        TextureRegion[] waterFlip = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            waterFlip[i] = waterSplit[4-i][0];
        }
        waterFrames = new Animation<>(0.16f, waterFlip);
        setY(-GameAssets.HEIGHT);
        walker = new WalkingMan();
    }

    public void startFall() {
        addAction(Actions.sequence(Actions.moveBy(0.0F, -GameAssets.HEIGHT, 1.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
                walker.remove();
            }
        })));
    }

    public GameBase getGame() {
        return game;
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            // This many back-tree tiles covers the full width, plus one spare.
            treeCount = MathUtils.ceil(GameAssets.WIDTH
                    / backTreeRegion.getRegionWidth()) + 1;
            // Splash state resets on each attach, so a reused scene plays the water animation
            // again.
            splashed = false;
            waterTime = 0;
            // In the losing case the walker's target equals its start and it faces left, so it
            // stands still and only waits before showing the panel.
            if (!won) {
                walker.setX(GameAssets.scaledX(625));
                walker.setTarget(true, GameAssets.scaledX(625));
                walker.setArrived(false);
                addActor(walker);
            }
            addAction(Actions.sequence(Actions.moveTo(getX(), 0.0F, 1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // A scale of 0 stops both the vertical and the horizontal cloud movement,
                    // since both are multiplied by it.
                    game.getScreen(GameScreen.class).
                            getSpawner().setSpeedScale(0);
                    if (!won) {
                        SoundPlayer.play("sfx/fall_in_tree.ogg");
                        // Clears any wait the walker queued during the slide, so its 1.5 s
                        // countdown starts again from here.
                        walker.stopWalking();
                        game.getScreen(ResultScreen.class).
                                setState(ResultScreen.ResultState.GAME_OVER);
                    } else {
                        game.getScreen(ResultScreen.class).
                                setState(ResultScreen.ResultState.WIN);
                        game.getScreen(GameScreen.class).
                                getBird().getDuck().setFloorY(0);
                    }
                    game.showScreen(ResultScreen.class);
                }
            })));
        } else {
            setY(-GameAssets.HEIGHT);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < treeCount; i++)
            batch.draw(backTreeRegion, i * backTreeRegion.getRegionWidth(), getY() + 81);
        if (won) {
            super.draw(batch, parentAlpha);
            // The grass pieces sit 180 units either side of centre, leaving a 360-wide gap for the
            // water. The right piece is the left one mirrored, and it is flipped back so the
            // shared region is unflipped next frame.
            float leftGround = GameAssets.WIDTH / 2.0F - 180 - grassRegion.getRegionWidth();
            float rightGround = GameAssets.WIDTH / 2.0F + 180;
            batch.draw(grassRegion, leftGround, getY());
            grassRegion.flip(true, false);
            batch.draw(grassRegion, rightGround,
                    getY());
            grassRegion.flip(true, false);
            // One count serves both sides, because the strip left of leftGround and the strip
            // right of the right grass piece are the same width.
            int leftTiles = MathUtils.ceil(leftGround
                    / groundRegion.getRegionWidth());
            for (int i = 0; i < leftTiles; i++)
                batch.draw(groundRegion, leftGround - (i + 1) * groundRegion.getRegionWidth(),
                        getY() - 40);
            for (int i = 0; i < leftTiles; i++)
                batch.draw(groundRegion, rightGround + grassRegion.getRegionWidth() + i * groundRegion.getRegionWidth(),
                        getY() - 40);
            Duck duck = game.getScreen(GameScreen.class).getBird().getDuck();
            // The splash starts once the duck's Y is below minus its height. The sound plays once
            // per attach, and the water frames keep advancing each frame while this holds.
            if (duck.getY() < -duck.getHeight()) {
                if (!splashed) {
                    SoundPlayer.play("sfx/fall_in_lake.ogg");
                    splashed = true;
                }
                GameAssets.getInstance().inLake = true;
                batch.draw(waterFrames.getKeyFrame(waterTime), GameAssets.WIDTH / 2.0F - waterFrames.getKeyFrames()[0].getRegionWidth() / 2, getY());
                // When the five frames end, the duck switches to HEAD_FROM_WATER. Once the duck is
                // above that line again, the else branch keeps drawing the frame at the last
                // waterTime, which is the final frame since the animation doesn't loop.
                if (!duck.getState().equals(Duck.DuckState.HEAD_FROM_WATER) && waterFrames.isAnimationFinished(waterTime))
                   duck.setState(Duck.DuckState.HEAD_FROM_WATER);
                // Uses the global frame delta because this runs in draw, which gets no delta.
                waterTime += Gdx.graphics.getDeltaTime();
            } else {
                if (duck.getState().equals(Duck.DuckState.HEAD_FROM_WATER)) {
                    TextureRegion region = waterFrames.getKeyFrame(waterTime);
                    // The walker comes back only once the duck has no actions left and the walker
                    // isn't attached. setTarget(false, ...) puts it just off the left edge,
                    // heading for scaled x 150.
                    if (duck.getActions().size == 0 && walker.getParent() == null) {
                        walker.setTarget(false, GameAssets.scaledX(150));
                        addActor(walker);
                        walker.stopWalking();
                    }
                    batch.draw(region, GameAssets.WIDTH / 2.0F - waterFrames.getKeyFrames()[0].getRegionWidth() / 2, getY());
                }
            }
        } else {
            // In the losing case, ground and tree are drawn before the children, so the walker
            // appears in front of them.
            batch.draw(treeRegion, GameAssets.WIDTH / 2.0F - treeRegion.getRegionWidth() / 2 - 82, getY());
            for (int i = 0; i < treeCount; i++)
                batch.draw(groundRegion,
                        i * groundRegion.getRegionWidth(), getY());
            super.draw(batch, parentAlpha);
        }
    }

    public void setWon(boolean won) {
        this.won = won;
    }
}
