/*
 * Moves an actor along a circular arc around a centre point over the action's duration, sweeping
 * through a set number of degrees. Radius and start angle either come from the setters or are
 * measured from where the actor stands when the action begins. Each frame, update places the actor
 * on that circle at the interpolated angle.
 */
package me.minono.duck.util.action;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class RotateAroundAction extends TemporalAction {
    /**
     * Copied from the caller's vector, so later changes to that vector do not move the circle.
     */
    private final Vector2 center = new Vector2();
    private float amount, radius, startDeg;
    private boolean hasRadius;
    private float currentRadius;
    protected float currentStartDeg;

    // Without a set radius, the circle goes through the actor's position when the action begins
    @Override
    protected void begin() {
        if (hasRadius) {
            currentRadius = radius;
            currentStartDeg = startDeg;
        } else {
            // Example: an actor at (13, 14) around centre (10, 10) gives offset (3, 4), so the
            // radius is 5 and the start angle is about 53.13 degrees.
            Vector2 offset = new Vector2(target.getX(), target.getY()).sub(center);
            currentRadius = offset.len();
            currentStartDeg = offset.angleDeg();
        }
    }

    @Override
    protected void update(float percent) {
        // amount is a signed sweep: 90 at percent 0.5 puts the actor 45 degrees past the start,
        // and a negative value turns the other way.
        float deg = currentStartDeg + amount * percent;
        target.setPosition(center.x + currentRadius * MathUtils.cosDeg(deg),
                center.y + currentRadius * MathUtils.sinDeg(deg));
    }

    public void setCenter(Vector2 center) {
        this.center.set(center);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Once set, the radius stays in force for every later begin, because nothing here clears
     * hasRadius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        hasRadius = true;
    }

    /**
     * Used only once setRadius has been called; otherwise begin measures the start angle from the
     * actor's position.
     */
    public void setStartDeg(float startDeg) {
        this.startDeg = startDeg;
    }
}
