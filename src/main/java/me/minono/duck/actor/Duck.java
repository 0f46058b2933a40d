package me.minono.duck.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.glutils.p;
import com.badlogic.gdx.math.k;

import me.minono.duck.util.FlapStats;
import me.minono.duck.util.GameAssets;
import me.minono.duck.util.SoundPlayer;

public class Duck extends b_2 {

    public enum DuckState {
        FLY_RIGHT,
        NORMAL,
        HEAD_FROM_WATER,
        FOOT_FROM_TREE,
        ANIM_UP,
        HIT_BULLET
    }


    private k scissorBounds;
    private int flapOffset;
    private float animTime;
    private DuckState state;
    private float fallSpeed, gravityScale;
    private float bounceTargetY;
    private boolean flapped, scissorEnabled;
    private final com.badlogic.gdx.graphics.g2d.a<n> walkAnimation;
    private float flyTime;
    private com.badlogic.gdx.graphics.g2d.a<n> flyAnimation;
    private m.a flapRegion;
    private com.badlogic.gdx.graphics.g2d.k hitSprite;
    private final int halfWidth;
    private final n[] waterFrames;
    private int headFrameIndex;
    // RGBA8888 palette for the duck tint
    private int[] colors = new int[]{1526755071, 269371647, 656705791, 527205631, 206253823, 1510946303,
            1432228607, -2077680897, -1954673921, 1149767679, -1927451649, -467379969, 1296922111, 1464874751,
            876885503, 1029266431, 1632793855, 2119596031, 2038121471, 1449154047, -1743112961, -1316870913};

    private float[] colorArray = new float[]{0, 0, 0, 1};
    private float floorY;
    private p shader;

    public Duck() {


        animTime = 0;
        state = DuckState.NORMAL;

        m.a waterRegion = GameAssets.instance().atlas.a("duck_from_water");
        waterFrames = waterRegion.a(waterRegion.r() / 2, waterRegion.s())[0];

        m.a flyRegion = GameAssets.instance().atlas.a("duck_anim_right");
        flyAnimation = new com.badlogic.gdx.graphics.g2d.a<>(0.15f,
                flyRegion.a(flyRegion.r() / 2, flyRegion.s())[0]);
        halfWidth = flyRegion.r() / 2;

        m.a walkRegion = GameAssets.instance().atlas.a("duck");
        walkAnimation = new com.badlogic.gdx.graphics.g2d.a<>(0.25f,
                walkRegion.a(walkRegion.r() / 2, walkRegion.s())[0]);

        flapRegion = GameAssets.instance().atlas.a("duck_anim");

        hitSprite = new com.badlogic.gdx.graphics.g2d.k(GameAssets.instance().atlas.a("duck_hit"));

        fallSpeed = 15;
        gravityScale = 1.3f;
        flapOffset = flapRegion.p();

        com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(colors[GameAssets.instance().preferences.getInteger("color_duck")]);
        a(color);

        shader = new p(f_2.e.b("shaders/vert.c"), f_2.e.b("shaders/frag.c"));
        System.out.println(shader.b());

    }

    public void cycleColor() {
        int paletteIndex = GameAssets.instance().preferences.getInteger("color_duck") + 1;
        if (paletteIndex == colors.length)
            paletteIndex = 0;
        com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(colors[paletteIndex]);
        a(color);
        GameAssets.instance().preferences.putInteger("color_duck", paletteIndex);
    }

    public void flap() {
        FlapStats.flapCount = 0;
        SoundPlayer.play("sfx/bird_up.ogg");
        state = DuckState.ANIM_UP;

        GameAssets.instance().flapping = true;
        a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.b(0, 400, 0.2f),
                com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                    @Override
                    public void run() {
                        bounceTargetY = m() - 300;
                    }
                })));
        fallSpeed = 15;
        // Alternate between the two frames of the flap strip
        if (!flapped) {
            flapOffset += flapRegion.r();
            flapped = true;
        } else {
            flapOffset -= flapRegion.r();
            flapped = false;
        }
        flapRegion.a(flapOffset, flapRegion.q(), flapRegion.r(), flapRegion.s());
    }

    public float getFloorY() {
        return floorY;
    }

    public DuckState getState() {
        return state;
    }

    @Override
    public void a(float delta) {
        if (state.equals(DuckState.FLY_RIGHT)) {
            flyTime += delta;
        } else {

            if (m() > GameAssets.screenHeight - walkAnimation.a()[0].s()) {
                c(GameAssets.screenHeight - walkAnimation.a()[0].s());
            }

            super.a(delta);

            if (GameAssets.instance().frozen) return;
            if (state.equals(DuckState.FOOT_FROM_TREE))
                return;

            if (state.equals(DuckState.HIT_BULLET)) {
                return;
            }

            fallSpeed += fallSpeed * delta * gravityScale;
            b(0f, -fallSpeed);

            animTime += delta;

            if (floorY > 0 && m() < floorY) {
                c(floorY);
                state = DuckState.NORMAL;
                GameAssets.instance().flapping = false;
                bounceTargetY = 0;
            }

            if (bounceTargetY != 0) {
                if (m() < bounceTargetY) {
                    bounceTargetY = 0;
                    state = DuckState.NORMAL;
                    GameAssets.instance().flapping = false;
                }
            }
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.e parent) {
        super.a(parent);
        if (parent == null) {
            shader.c();
        } else {
            LevelStage stage = (LevelStage) parent;
            System.out.println("animx " + flapOffset);

            if(!stage.isInitialized()) {
                stage.setInitialized(true);
                flapRegion.a(flapRegion.r() / 2);
            }
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.h stage) {
        super.a(stage);
        if (stage != null && scissorBounds == null) {
            com.badlogic.gdx.graphics.a_2 cam = stage.l();

            k scissor = new k(0,
                    GameAssets.scaledY(42),
                    GameAssets.screenWidth, GameAssets.screenHeight);
            scissorBounds = new k();
            com.badlogic.gdx.f.a.c.k.a(cam, stage.h().f(), scissor, scissorBounds);
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {

        batch.a(shader);

        com.badlogic.gdx.graphics.b color = z();

        colorArray[0] = color.J;
        colorArray[1] = color.K;
        colorArray[2] = color.L;
        colorArray[3] = color.M;

        shader.a("changeColor", colorArray, 0, 4);


        switch (state) {
            case NORMAL:
                n region = walkAnimation.a(animTime, true);
                if (scissorEnabled) {
                    com.badlogic.gdx.f.a.c.k.a(scissorBounds);
                }

                batch.a(region, l(), m());

                if (scissorEnabled) {
                    batch.e();
                    com.badlogic.gdx.f.a.c.k.a();
                }
                break;
            case FLY_RIGHT:
                n f = flyAnimation.a(flyTime, true);

                batch.a(f, l(), m());

                break;
            case FOOT_FROM_TREE:
                n m = walkAnimation.a()[0];
                batch.a(m, l(), m());
                break;
            case HEAD_FROM_WATER:
                com.badlogic.gdx.f.a.c.k.a(scissorBounds);
                batch.a(waterFrames[headFrameIndex], l(), m());
                batch.e();
                com.badlogic.gdx.f.a.c.k.a();
                break;
            case ANIM_UP:

                n flap = flapRegion;
                batch.a(flap, l(), m());
                break;
            case HIT_BULLET:
                hitSprite.b(l(), m());
                hitSprite.a(batch);
                break;
        }

        batch.a((p) null);

    }

    public void setState(DuckState state) {
        com.badlogic.gdx.f.a.a.n sequence;
        switch (state) {
            case NORMAL:

                if (walkAnimation.a()[0].u())
                    walkAnimation.a()[0].a(false, true);

                a(GameAssets.screenWidth / 2f - walkAnimation.a()[0].r() / 2,
                        m() > 0 ? m() : GameAssets.scaledY(1126),
                        walkAnimation.a()[0].r(), walkAnimation.a()[0].s() - 20);

                break;
            case FOOT_FROM_TREE:

                animTime = 0;
                floorY = 0;

                final float endX = GameAssets.scaledX(510);

                sequence = com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.c(0.8f),
                        com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                            @Override
                            public void run() {
                                walkAnimation.a()[0].a(false, true);
                                a(endX, 300);
                            }
                        }),
                        com.badlogic.gdx.f.a.a.a.a(endX, 240, 1.5f));

                a(sequence);
                break;
            case HEAD_FROM_WATER:

                gravityScale = 0;
                headFrameIndex = 1;
                GameAssets.instance().frozen = true;

                a(GameAssets.screenWidth / 2f - waterFrames[0].r() / 2 - 20,
                        m(), waterFrames[0].r(), waterFrames[0].s());

                sequence = com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(l(), 42, 1.5f),
                        com.badlogic.gdx.f.a.a.a.c(0.5f),
                        com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                            @Override
                            public void run() {
                                headFrameIndex = 0;
                            }
                        }),
                        com.badlogic.gdx.f.a.a.a.c(0.8f),
                        com.badlogic.gdx.f.a.a.a.a(new Runnable() {
                            @Override
                            public void run() {
                                headFrameIndex = 1;
                            }
                        }),
                        com.badlogic.gdx.f.a.a.a.b(0, -80, 2));

                a(sequence);
                break;
            case HIT_BULLET:
                GameAssets.instance().flapping = false;
                hitSprite.a(true, false);
                fallSpeed = 15;

                if (flapped) {
                    flapOffset -= flapRegion.r();
                    flapped = false;
                    flapRegion.a(flapOffset, flapRegion.q(), flapRegion.r(), flapRegion.s());
                }
                break;
            case FLY_RIGHT:

                a(GameAssets.screenWidth / 2f - halfWidth / 2,
                        GameAssets.scaledY(1121),
                        walkAnimation.a()[0].r(), walkAnimation.a()[0].s());
                break;
        }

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
