/*
 * Waits like a normal delay action, then removes its actor from its parent and reports itself
 * finished.
 */
package me.minono.duck.util.action;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

public class DelayRemoveAction extends DelayAction {
    @Override
    protected boolean delegate(float delta) {
        if (!super.delegate(delta)) return false;
        target.remove();
        return true;
    }
}
