package me.minono.duck.util.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

// Lets the running pass of the actor's repeated pattern finish, then stops the repeat
public class StopAction extends Action {
    @Override
    public boolean act(float delta) {
        for (Action action : actor.getActions()) {
            if (action instanceof RepeatAction) {
                ((RepeatAction) action).finish();
            }
        }
        return true;
    }
}
