/*
 * The player duck: a state machine over DuckState that picks the animation draw() uses and decides
 * whether act() applies falling. Outside FLY_RIGHT, act() runs queued actions and then, unless
 * GameAssets.busy is set or the state is FOOT_FROM_TREE or HIT_BULLET, accelerates the fall, lands
 * on floorY and ends a flap bounce. flap() and setState() queue move actions and set the
 * GameAssets flags flapping and busy, which ObstacleGroup reads to stop scrolling. Drawing runs
 * through a custom shader whose changeColor uniform carries the actor colour, picked from a
 * palette index kept in preferences.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;

import me.minono.duck.util.FlapStats;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.SoundPlayer;

public class Duck extends Actor {

    public enum DuckState {
        FLY_RIGHT,
        NORMAL,
        HEAD_FROM_WATER,
        FOOT_FROM_TREE,
        ANIM_UP,
        HIT_BULLET
    }


    /**
     * Screen-space clip rectangle, computed once in setStage, that hides the part of the duck
     * below scaledY(42).
     */
    private Rectangle scissorBounds;
    /**
     * Texture x of the current flap frame; it moves by one frame width on each flap.
     */
    private int flapOffset;
    private float animTime;
    private DuckState state;
    /**
     * fallSpeed is the downward step per frame, and gravityScale sets how fast it grows.
     */
    private float fallSpeed, gravityScale;
    /**
     * After a flap, the duck must fall below this y to return to NORMAL; 0 means no bounce is
     * pending.
     */
    private float bounceTargetY;
    /**
     * flapped tracks which of the two flap frames is showing; scissorEnabled turns on clipping in
     * NORMAL.
     */
    private boolean flapped, scissorEnabled;
    private final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> walkAnimation;
    private float flyTime;
    private com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> flyAnimation;
    private TextureAtlas.AtlasRegion flapRegion;
    private com.badlogic.gdx.graphics.g2d.Sprite hitSprite;
    /**
     * Width of one frame of the two-frame fly strip.
     */
    private final int halfWidth;
    private final TextureRegion[] waterFrames;
    /**
     * Index of the water frame that HEAD_FROM_WATER draws.
     */
    private int headFrameIndex;
    // RGBA8888 palette for the duck tint
    private int[] colors = new int[]{1526755071, 269371647, 656705791, 527205631, 206253823, 1510946303,
            1432228607, -2077680897, -1954673921, 1149767679, -1927451649, -467379969, 1296922111, 1464874751,
            876885503, 1029266431, 1632793855, 2119596031, 2038121471, 1449154047, -1743112961, -1316870913};

    /**
     * Reused buffer for the shader uniform, so draw() allocates nothing.
     */
    private float[] colorArray = new float[]{0, 0, 0, 1};
    /**
     * Landing height; 0 or less disables landing in act().
     */
    private float floorY;
    private ShaderProgram shader;

    public Duck() {


        animTime = 0;
        state = DuckState.NORMAL;

        TextureAtlas.AtlasRegion waterRegion = GameAssets.getInstance().atlas.findRegion("duck_from_water");
        waterFrames = waterRegion.split(waterRegion.getRegionWidth() / 2, waterRegion.getRegionHeight())[0];

        TextureAtlas.AtlasRegion flyRegion = GameAssets.getInstance().atlas.findRegion("duck_anim_right");
        flyAnimation = new com.badlogic.gdx.graphics.g2d.Animation<>(0.15f,
                flyRegion.split(flyRegion.getRegionWidth() / 2, flyRegion.getRegionHeight())[0]);
        halfWidth = flyRegion.getRegionWidth() / 2;

        TextureAtlas.AtlasRegion walkRegion = GameAssets.getInstance().atlas.findRegion("duck");
        walkAnimation = new com.badlogic.gdx.graphics.g2d.Animation<>(0.25f,
                walkRegion.split(walkRegion.getRegionWidth() / 2, walkRegion.getRegionHeight())[0]);

        flapRegion = GameAssets.getInstance().atlas.findRegion("duck_anim");

        hitSprite = new com.badlogic.gdx.graphics.g2d.Sprite(GameAssets.getInstance().atlas.findRegion("duck_hit"));

        fallSpeed = 15;
        gravityScale = 1.3f;
        // Starts at the region's own x, which is the first flap frame.
        flapOffset = flapRegion.getRegionX();

        // The palette index saved by cycleColor picks the starting colour.
        setColor(new com.badlogic.gdx.graphics.Color(colors[GameAssets.getInstance().preferences.getInteger("color_duck")]));

        // One shader per duck; it is disposed when the duck is removed from its parent.
        shader = new ShaderProgram(Gdx.files.internal("shaders/vert.glsl"), Gdx.files.internal("shaders/frag.glsl"));
        System.out.println(shader.getLog());

    }

    public void cycleColor() {
        // Wraps after the last of the 22 entries, so 21 + 1 becomes 0; the new index is stored, so
        // a later Duck starts with this colour.
        int paletteIndex = GameAssets.getInstance().preferences.getInteger("color_duck") + 1;
        if (paletteIndex == colors.length)
            paletteIndex = 0;
        setColor(new com.badlogic.gdx.graphics.Color(colors[paletteIndex]));
        GameAssets.getInstance().preferences.putInteger("color_duck", paletteIndex);
    }

    public void flap() {
        // Resets the count that CrossActor checks before showing an ad.
        FlapStats.flapCount = 0;
        SoundPlayer.play("sfx/bird_up.ogg");
        state = DuckState.ANIM_UP;

        // Stops ObstacleGroup scrolling while the duck rises.
        GameAssets.getInstance().flapping = true;
        // Rises 400 units in 0.2 s, then sets a target 300 below the peak; act() ends the flap
        // once the duck falls past it.
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, 400, 0.2f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bounceTargetY = getY() - 300;
                    }
                })));
        // Each flap restarts the fall from the base speed.
        fallSpeed = 15;
        // Alternate between the two frames of the flap strip
        if (!flapped) {
            flapOffset += flapRegion.getRegionWidth();
            flapped = true;
        } else {
            flapOffset -= flapRegion.getRegionWidth();
            flapped = false;
        }
        // Example: region x 100 and frame width 40 give 140 on one flap and 100 on the next.
        flapRegion.setRegion(flapOffset, flapRegion.getRegionY(), flapRegion.getRegionWidth(), flapRegion.getRegionHeight());
    }

    public float getFloorY() {
        return floorY;
    }

    public DuckState getState() {
        return state;
    }

    @Override
    public void act(float delta) {
        // While flying right, no actions or physics run; only the fly animation advances.
        if (state.equals(DuckState.FLY_RIGHT)) {
            flyTime += delta;
        } else {

            // Keeps the duck's top at or below the screen height.
            if (getY() > GameAssets.screenHeight - walkAnimation.getKeyFrames()[0].getRegionHeight()) {
                setY(GameAssets.screenHeight - walkAnimation.getKeyFrames()[0].getRegionHeight());
            }

            // Actions run before the early returns, so scripted moves still play while busy, on
            // the tree or hit.
            super.act(delta);

            if (GameAssets.getInstance().busy) return;
            if (state.equals(DuckState.FOOT_FROM_TREE))
                return;

            if (state.equals(DuckState.HIT_BULLET)) {
                return;
            }

            // Growth is per frame and the move is not scaled by delta: at delta 1/60 and scale 1.3
            // the speed goes from 15 to 15.325, and the duck drops that many units this frame.
            fallSpeed += fallSpeed * delta * gravityScale;
            moveBy(0f, -fallSpeed);

            animTime += delta;

            // When a floor is set, landing on it also cancels any pending bounce and clears
            // flapping.
            if (floorY > 0 && getY() < floorY) {
                setY(floorY);
                state = DuckState.NORMAL;
                GameAssets.getInstance().flapping = false;
                bounceTargetY = 0;
            }

            // Falling past the target below the flap peak ends the flap.
            if (bounceTargetY != 0) {
                if (getY() < bounceTargetY) {
                    bounceTargetY = 0;
                    state = DuckState.NORMAL;
                    GameAssets.getInstance().flapping = false;
                }
            }
        }
    }

    @Override
    protected void setParent(com.badlogic.gdx.scenes.scene2d.Group parent) {
        super.setParent(parent);
        if (parent == null) {
            shader.dispose();
        } else {
            // The parent must be a LevelStage, or the cast throws.
            LevelStage stage = (LevelStage) parent;
            System.out.println("animx " + flapOffset);

            // The stage's flag makes sure the flap region is halved only once, leaving it one
            // frame of the two-frame strip.
            if(!stage.isInitialized()) {
                stage.setInitialized(true);
                flapRegion.setRegionWidth(flapRegion.getRegionWidth() / 2);
            }
        }
    }

    @Override
    protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        super.setStage(stage);
        // Computed only on the first attach; later stage changes reuse the same bounds.
        if (stage != null && scissorBounds == null) {
            com.badlogic.gdx.graphics.Camera cam = stage.getCamera();

            Rectangle scissor = new Rectangle(0,
                    GameAssets.scaledY(42),
                    GameAssets.screenWidth, GameAssets.screenHeight);
            scissorBounds = new Rectangle();
            com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.calculateScissors(cam, stage.getBatch().getTransformMatrix(), scissor, scissorBounds);
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

        // The shader is set on every draw and cleared at the end, so other actors draw with the
        // default.
        batch.setShader(shader);

        com.badlogic.gdx.graphics.Color color = getColor();

        colorArray[0] = color.r;
        colorArray[1] = color.g;
        colorArray[2] = color.b;
        colorArray[3] = color.a;

        shader.setUniform4fv("changeColor", colorArray, 0, 4);


        switch (state) {
            case NORMAL:
                TextureRegion region = walkAnimation.getKeyFrame(animTime, true);
                // Clipping is optional in NORMAL, but HEAD_FROM_WATER always applies it.
                if (scissorEnabled) {
                    com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.pushScissors(scissorBounds);
                }

                batch.draw(region, getX(), getY());

                if (scissorEnabled) {
                    // Flushing before the pop makes the clipped sprite render while the scissor is
                    // still active.
                    batch.flush();
                    com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.popScissors();
                }
                break;
            case FLY_RIGHT:
                TextureRegion flyFrame = flyAnimation.getKeyFrame(flyTime, true);

                batch.draw(flyFrame, getX(), getY());

                break;
            case FOOT_FROM_TREE:
                // Only the first walk frame is used; setState(FOOT_FROM_TREE) flips it vertically.
                TextureRegion footFrame = walkAnimation.getKeyFrames()[0];
                batch.draw(footFrame, getX(), getY());
                break;
            case HEAD_FROM_WATER:
                com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.pushScissors(scissorBounds);
                batch.draw(waterFrames[headFrameIndex], getX(), getY());
                batch.flush();
                com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.popScissors();
                break;
            case ANIM_UP:

                // flapRegion currently points at the frame chosen by flap().
                batch.draw(flapRegion, getX(), getY());
                break;
            case HIT_BULLET:
                hitSprite.setPosition(getX(), getY());
                hitSprite.draw(batch);
                break;
        }

        batch.setShader(null);

    }

    public void setState(DuckState state) {
        com.badlogic.gdx.scenes.scene2d.actions.SequenceAction sequence;
        switch (state) {
            case NORMAL:

                // Undoes the vertical flip from FOOT_FROM_TREE; the frame object is the same one
                // the walk animation uses.
                if (walkAnimation.getKeyFrames()[0].isFlipY())
                    walkAnimation.getKeyFrames()[0].flip(false, true);

                // Centres horizontally and keeps y when positive, otherwise starting at
                // scaledY(1126); the height is 20 less than the frame, which shrinks the box
                // CrossActor tests against.
                setBounds(GameAssets.screenWidth / 2f - walkAnimation.getKeyFrames()[0].getRegionWidth() / 2,
                        getY() > 0 ? getY() : GameAssets.scaledY(1126),
                        walkAnimation.getKeyFrames()[0].getRegionWidth(), walkAnimation.getKeyFrames()[0].getRegionHeight() - 20);

                break;
            case FOOT_FROM_TREE:

                animTime = 0;
                // floorY 0 turns off landing while the scripted move runs.
                floorY = 0;

                final float endX = GameAssets.scaledX(510);

                // After 0.8 s the flipped frame is placed at (endX, 300), then glides down to y
                // 240 over 1.5 s; act() skips physics in this state.
                sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.8f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                walkAnimation.getKeyFrames()[0].flip(false, true);
                                setPosition(endX, 300);
                            }
                        }),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(endX, 240, 1.5f));

                addAction(sequence);
                break;
            case HEAD_FROM_WATER:

                // Zero gravity stops fallSpeed from growing; busy also makes act() here skip
                // physics and freezes ObstacleGroup.
                gravityScale = 0;
                headFrameIndex = 1;
                GameAssets.getInstance().busy = true;

                setBounds(GameAssets.screenWidth / 2f - waterFrames[0].getRegionWidth() / 2 - 20,
                        getY(), waterFrames[0].getRegionWidth(), waterFrames[0].getRegionHeight());

                // Moves to y 42 over 1.5 s, switches to frame 0 after 0.5 s, back to frame 1 after
                // another 0.8 s, then sinks 80 units over 2 s.
                sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(getX(), 42, 1.5f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                headFrameIndex = 0;
                            }
                        }),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.8f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                headFrameIndex = 1;
                            }
                        }),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -80, 2));

                addAction(sequence);
                break;
            case HIT_BULLET:
                GameAssets.getInstance().flapping = false;
                // The hit sprite is mirrored on each entry to this state, so its facing alternates
                // between hits.
                hitSprite.flip(true, false);
                fallSpeed = 15;

                // Returns the flap strip to its first frame, so the next flap starts from it.
                if (flapped) {
                    flapOffset -= flapRegion.getRegionWidth();
                    flapped = false;
                    flapRegion.setRegion(flapOffset, flapRegion.getRegionY(), flapRegion.getRegionWidth(), flapRegion.getRegionHeight());
                }
                break;
            case FLY_RIGHT:

                // halfWidth is one fly frame, so subtracting halfWidth / 2 centres a frame; y is
                // fixed at scaledY(1121).
                setBounds(GameAssets.screenWidth / 2f - halfWidth / 2,
                        GameAssets.scaledY(1121),
                        walkAnimation.getKeyFrames()[0].getRegionWidth(), walkAnimation.getKeyFrames()[0].getRegionHeight());
                break;
        }

        // Assigned after the per-state setup; no case reads the previous state.
        this.state = state;
    }

    public void setScissorEnabled(boolean enabled) {
        scissorEnabled = enabled;
    }

    public void setFloorY(float floorY) {
        this.floorY = floorY;
    }

    public void setGravityScale(float gravityScale) {
        this.gravityScale = gravityScale;
    }

    public void setFallSpeed(float fallSpeed) {
        this.fallSpeed = fallSpeed;
    }
}
