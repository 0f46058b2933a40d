package me.minono.duck.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.m;

import me.minono.duck.util.AdService;
import me.minono.duck.util.FlapStats;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.GameScreen;

public class CrossActor extends b_2 {

    private final m.a crossRegion;
    private float worldY, lastParentY;
    private boolean hit;
    private int targetIndex;


    public CrossActor() {
        crossRegion = GameAssets.instance().atlas.a("cross");
        d((float) crossRegion.r());
        e(crossRegion.s());
        a(com.badlogic.gdx.f.a.i.disabled);

    }

    private void checkCollision() {
        ObstacleGroup rows = (ObstacleGroup) h();

        if(rows == null)
            return;

        Duck duck = rows.getDuck();

        // Cross centre inside the duck's bounds
        if (l() + n() / 2 > duck.l() &&
            l() + n() / 2 < duck.l() + duck.n() &&
            worldY + o() / 2 > duck.m() &&
            worldY + o() / 2 < duck.m() + duck.o()) {

            rows.getGame().getScreen(GameScreen.class).pauseGame();

            rows.removeAllExcept(this);

            a(GameAssets.highlightColor);

        } else {
            if (worldY > duck.m() + duck.o() && targetIndex != -1) {
                rows.releaseCrosses(targetIndex);
                if (!hit && !GameAssets.instance().preferences.contains(FlapStats.KEY) && FlapStats.flapCount >= 2) {
                    ((ObstacleGroup) h()).getGame().getService(AdService.class).showAd(FlapStats.KEY);
                }
            }
        }
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public float getWorldY() {
        return worldY;
    }

    public boolean isHit() {
        return hit;
    }

    @Override
    public void a(float delta) {
        if (h() == null) return;
        worldY = h().m() + m() - lastParentY;

        // Highlight crosses near the horizontal centre
        a(l() > GameAssets.screenWidth / 2 - n() / 2 - 50 &&
                        l() < GameAssets.screenWidth / 2 + n() / 2 + 50 ?
                GameAssets.highlightColor : com.badlogic.gdx.graphics.b.a);
        super.a(delta);


        if (worldY > GameAssets.screenHeight) {
            ObstacleGroup rows = (ObstacleGroup) h();
            a();
            rows.checkSpawn();
        } else {
            checkCollision();
        }
    }

    @Override
    protected void a(com.badlogic.gdx.f.a.h parent) {
        super.a(parent);

        if (parent != null)
            lastParentY = h().m();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        batch.a(z());
        batch.a(crossRegion, l(), m());
        batch.a(com.badlogic.gdx.graphics.b.a);
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override
    public boolean equals(Object obj) {
        return obj.hashCode() == hashCode();
    }
}
