/*
 * A cross obstacle inside an ObstacleGroup, tracked by worldY: its own y plus how far the group
 * has scrolled since the cross was attached. Each frame it tints itself when near the horizontal
 * centre. Once worldY passes the screen height, it removes itself and asks the group to spawn.
 * Otherwise it tests itself against the duck: a hit reports a collision and clears the other
 * crosses, while passing above the duck asks the group to score the cross's target group and may
 * show an ad.
 */
package me.minono.duck.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import me.minono.duck.util.AdService;
import me.minono.duck.util.FlapStats;
import me.minono.duck.util.GameAssets;
import me.minono.duck.screen.GameScreen;

public class CrossActor extends Actor {

    private final TextureAtlas.AtlasRegion crossRegion;
    private float worldY, lastParentY;
    private boolean bonus;
    private int targetIndex;


    public CrossActor() {
        crossRegion = GameAssets.getInstance().atlas.findRegion("cross");
        setWidth(crossRegion.getRegionWidth());
        setHeight(crossRegion.getRegionHeight());
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

    }

    private void checkCollision() {
        ObstacleGroup rows = (ObstacleGroup) getParent();

        if(rows == null)
            return;

        Duck duck = rows.getDuck();

        // Cross centre inside the duck's bounds
        if (getX() + getWidth() / 2 > duck.getX() &&
            getX() + getWidth() / 2 < duck.getX() + duck.getWidth() &&
            worldY + getHeight() / 2 > duck.getY() &&
            worldY + getHeight() / 2 < duck.getY() + duck.getHeight()) {

            rows.getGame().getScreen(GameScreen.class).onCollision();

            // Only the hit cross remains, so no further collisions or scoring come from this row.
            rows.removeAllExcept(this);

            setColor(GameAssets.highlightColor);

        } else {
            // Fires once the cross is above the duck's top edge; a targetIndex of -1 marks crosses
            // that never score or were already counted.
            if (worldY > duck.getY() + duck.getHeight() && targetIndex != -1) {
                rows.releaseCrosses(targetIndex);
                // The ad keyed by FlapStats.KEY shows only for a non-bonus cross, while that key
                // is absent from preferences and FlapStats.flapCount, which Duck.flap resets to 0,
                // is at least 2.
                if (!bonus && !GameAssets.getInstance().preferences.contains(FlapStats.KEY) && FlapStats.flapCount >= 2) {
                    rows.getGame().getShared(AdService.class).showAd(FlapStats.KEY);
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

    public boolean isBonus() {
        return bonus;
    }

    @Override
    public void act(float delta) {
        if (getParent() == null) return;
        // Example: the group was at 0 when the cross attached, the cross sits at y -200 and the
        // group is now at 500, which gives worldY 300.
        worldY = getParent().getY() + getY() - lastParentY;

        // Highlight crosses near the horizontal centre
        setColor(getX() > GameAssets.screenWidth / 2 - getWidth() / 2 - 50 &&
                        getX() < GameAssets.screenWidth / 2 + getWidth() / 2 + 50 ?
                GameAssets.highlightColor : com.badlogic.gdx.graphics.Color.WHITE);
        super.act(delta);


        if (worldY > GameAssets.screenHeight) {
            // The parent is read before remove(), which clears it, so checkSpawn can still be
            // called afterwards.
            ObstacleGroup rows = (ObstacleGroup) getParent();
            remove();
            rows.checkSpawn();
        } else {
            checkCollision();
        }
    }

    @Override
    protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        super.setStage(stage);

        // Records the group's y at attach time; worldY is measured from this value.
        if (stage != null)
            lastParentY = getParent().getY();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The batch colour is reset after drawing so the tint does not carry over to later actors.
        batch.setColor(getColor());
        batch.draw(crossRegion, getX(), getY());
        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }

    public void setBonus(boolean bonus) {
        this.bonus = bonus;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override
    public boolean equals(Object obj) {
        return obj.hashCode() == hashCode();
    }
}
