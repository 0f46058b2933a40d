/*
 * Turns an actor around a centre to an absolute angle, converting that angle into a sweep once
 * begin knows the start angle.
 */
package me.minono.duck.util.action;

public class RotateAroundToAction extends RotateAroundAction {
    private float degrees;

    @Override
    protected void begin() {
        super.begin();
        // Example: start 30 and target 120 give a sweep of 90. There is no wrap-around, so going
        // from 350 to 10 sweeps -340.
        setAmount(degrees - currentStartDeg);
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }
}
