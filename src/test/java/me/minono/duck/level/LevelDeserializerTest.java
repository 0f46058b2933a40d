/*
 * Checks LevelDeserializer by running it through Gson on small JSON levels and asserting on the
 * steps it produces: their positions, flags, copies and libGDX actions. The helpers build JSON up
 * in layers, from a whole level down to a single cross, and read back the first state's steps.
 * Some action tests also run the actions on a parented Actor in fixed 0.1-second ticks.
 */
package me.minono.duck.level;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.junit.Test;

import me.minono.duck.util.action.StopAction;
import me.minono.duck.util.exception.ActionNotFoundException;

public class LevelDeserializerTest {

    private static LevelData parse(String json) {
        // Single quotes are turned into double quotes, so the test JSON can sit inside Java
        // strings unescaped; as a result, no test string can contain a literal apostrophe.
        return new GsonBuilder().registerTypeAdapter(LevelData.class, new LevelDeserializer()).create()
                .fromJson(json.replace('\'', '"'), LevelData.class);
    }

    private static List<LevelStep> steps(String crosses) {
        // The crosses text is spliced into the JSON as it is, and only the first state's steps are
        // returned.
        return parse("{'states':[{'crosses':[" + crosses + "]}]}").getStates()[0].getSteps();
    }

    private static String cross(String x, String y, String more) {
        // `more` is appended after the empty actions list, so it must begin with a comma.
        return "{'pos':{'x':'" + x + "','y':'" + y + "'},'actions':[]" + more + "}";
    }

    private static Vector2 at(String x, String y) {
        return steps(cross(x, y, "")).get(0).getPosition();
    }

    @Test
    public void coordinateForms() {
        // world 1080 x 1920, a cross is 108 wide
        assertEquals(new Vector2(0, 240), at("left", "def"));
        // With a cross 108 wide, right is 1080 - 108 = 972, and def is 1920 / 8 = 240.
        assertEquals(new Vector2(972, 1920 / 8f), at("right", "def"));
        assertEquals(new Vector2(-972, 486), at("-right", "center"));
        // centerAbs is half the world width, 540, while center is 486, the same as right/2; 3x is
        // 3 * 108 = 324.
        assertEquals(new Vector2(540, 324), at("centerAbs", "3x"));
        assertEquals(new Vector2(486, 12.5f), at("right/2", "12.5"));
        // 486 + 108 = 594 and 972 - 108 = 864.
        assertEquals(new Vector2(594, 864), at("center+1x", "right-1x"));
        // The result -1080 equals -(972 + 108), so the leading minus covers the whole sum, not
        // just right.
        assertEquals(new Vector2(-1080, -108), at("-right+1x", "-1x"));
    }

    @Test
    public void rotatedPositionCopiesAndFlags() {
        List<LevelStep> steps = steps(
                "{'pos':{'x':'1x','y':'0','rotate':{'centerX':'0','centerY':'0','deg':90}},'actions':[]},"
                + cross("left", "def", ",'bonus':true,'iterate_part':true,'no_iterate':true,"
                + "'copy':{'count':3,'stepX':'1x','stepY':'def'}"));
        // Turning (108, 0) by 90 degrees about the origin gives (0, 108).
        assertEquals(0, steps.get(0).getPosition().x, 0.001f);
        assertEquals(108, steps.get(0).getPosition().y, 0.001f);
        assertFalse(steps.get(0).isBonus() || steps.get(0).isGroupEnd() || steps.get(0).isUnscored());
        // A copy count of 3 turns the second cross into three steps, not the original plus three.
        assertEquals(4, steps.size());
        for (int i = 0; i < 3; i++) {
            LevelStep step = steps.get(1 + i);
            // Each copy moves on by stepX (108) and stepY (def, 240) from the start point (0,
            // 240).
            assertEquals(new Vector2(108 * i, 240 + 240 * i), step.getPosition());
            // All three JSON flags reach every copy, and the first cross, which has none of them,
            // shows none.
            assertTrue(step.isBonus() && step.isGroupEnd() && step.isUnscored());
        }
    }

    @Test
    public void againReusesAnEarlierState() {
        LevelData data = parse("{'states':[{'crosses':[" + cross("left", "0", "") + "]},{'again':0}]}");
        // The again entry hands back the same state object, not an equal copy.
        assertSame(data.getStates()[0], data.getStates()[1]);
    }

    @Test
    public void moveAndDelayActionsWithDelayAdd() {
        List<LevelStep> steps = steps(
                "{'pos':{'x':'0','y':'0'},'delay_add':0.5,'copy':{'count':2},'actions':["
                + "{'name':'moveTo','x':'right','y':'def','delay':1},{'name':'moveBy','x':'1x','y':'-2'},"
                + "{'name':'delay','delay':2},{'name':'stopAction'}]}");
        MoveToAction moveTo = (MoveToAction) steps.get(1).getActions().get(0);
        assertEquals(972, moveTo.getX(), 0);
        assertEquals(-240, moveTo.getY(), 0);
        // For copy index 1, delay_add gives 1 + 0.5 * 1 = 1.5. The same y of def that places a
        // cross at 240 gives -240 here.
        assertEquals(1.5f, moveTo.getDuration(), 0);
        MoveByAction moveBy = (MoveByAction) steps.get(1).getActions().get(1);
        assertEquals(108, moveBy.getAmountX(), 0);
        assertEquals(-2, moveBy.getAmountY(), 0);
        // moveBy has no delay of its own, so copy 1 ends up with only the 0.5 added.
        assertEquals(0.5f, moveBy.getDuration(), 0);
        assertEquals(2, ((DelayAction) steps.get(0).getActions().get(2)).getDuration(), 0);
        assertTrue(steps.get(0).getActions().get(3) instanceof StopAction);
        // Each copy gets its own action objects; in libGDX, an action runs on one actor at a time.
        assertNotSame(steps.get(0).getActions().get(0), steps.get(1).getActions().get(0));
    }

    private static Actor run(Action action, float x, float y, float seconds) {
        Actor actor = new Actor();
        // The actor is given a parent so that a removing action has something to detach it from.
        new Group().addActor(actor);
        actor.setPosition(x, y);
        actor.addAction(action);
        // seconds * 10 ticks of 0.1 each, so 0.5 gives 5 ticks.
        for (int i = 0; i < seconds * 10; i++)
            actor.act(0.1f);
        return actor;
    }

    private static List<Action> actions(String json) {
        return steps("{'pos':{'x':'0','y':'0'},'actions':[" + json + "]}").get(0).getActions();
    }

    @Test
    public void rotateAroundActionsMoveOnACircle() {
        Actor to = run(actions("{'name':'rotate_around_to','x':'0','y':'0','deg':90,'delay':1}").get(0), 100, 0, 1);
        assertEquals(0, to.getX(), 0.01f);
        assertEquals(100, to.getY(), 0.01f);

        Actor by = run(actions("{'name':'rotate_around','x':'0','y':'0','amount':180,'delay':1}").get(0), 0, 50, 1);
        assertEquals(0, by.getX(), 0.01f);
        assertEquals(-50, by.getY(), 0.01f);

        // with a radius, each step_deg adds to the start angle of the cross's next rotation
        List<Action> stepped = actions(
                "{'name':'rotate_around','x':'0','y':'0','amount':0,'radius':10,'step_deg':90,'delay':1},"
                + "{'name':'rotate_around','x':'0','y':'0','amount':0,'radius':10,'step_deg':90,'delay':1}");
        // Both actors start at the origin: the first ends at (0, 10), and the second, stepped 90
        // degrees further, at (-10, 0).
        Actor first = run(stepped.get(0), 0, 0, 1), second = run(stepped.get(1), 0, 0, 1);
        assertEquals(10, first.getY(), 0.01f);
        assertEquals(-10, second.getX(), 0.01f);
    }

    @Test
    public void delayAndRemoveRemovesTheCross() {
        Action remove = actions("{'name':'delay_and_remove','delay':1}").get(0);
        Actor actor = run(remove, 0, 0, 0.5f);
        assertTrue(actor.hasParent());
        // Six more ticks take the total to 1.1 seconds, past the 1-second delay.
        for (int i = 0; i < 6; i++)
            actor.act(0.1f);
        assertFalse(actor.hasParent());
    }

    @Test
    public void stopActionEndsTheRepeatedPattern() {
        SequenceAction pattern = Actions.sequence(actions("{'name':'moveBy','x':'10','y':'0'},{'name':'stopAction'}")
                .toArray(new Action[0]));
        Actor actor = run(Actions.forever(pattern), 0, 0, 1);
        // x stops at 10, so the pattern ran only once. The empty action list shows that the
        // forever wrapper was removed as well.
        assertEquals(10, actor.getX(), 0);
        assertEquals(0, actor.getActions().size);
    }

    @Test(expected = ActionNotFoundException.class)
    public void unknownActionIsRefused() {
        // The exception reaches the test as ActionNotFoundException itself, not wrapped by Gson.
        actions("{'name':'jump'}");
    }
}
