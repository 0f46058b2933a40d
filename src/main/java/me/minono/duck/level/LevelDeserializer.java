/*
 * Turns a level JSON document into a LevelData of states, each a list of LevelStep objects with a
 * position and its own list of scene2d actions. parseLevel walks the states array and then each
 * state's crosses, evaluating positions with parseCoordinate and building action lists with
 * parseActions, which calls parseAction once per entry. Coordinates are small expressions over
 * screen keywords, numbers and cell values, evaluated recursively. Two fields carry state across
 * these calls, delayStep and stepDegAccum, so results depend on the order of crosses and actions,
 * and one instance must not be used by two parses at the same time.
 */
package me.minono.duck.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.minono.duck.util.GameAssets;
import me.minono.duck.util.action.DelayRemoveAction;
import me.minono.duck.util.action.RotateAroundAction;
import me.minono.duck.util.action.RotateAroundToAction;
import me.minono.duck.util.action.StopAction;
import me.minono.duck.util.exception.ActionNotFoundException;

public class LevelDeserializer implements JsonDeserializer {


    /**
     * Extra duration per cross or per copy that is added to move actions; delay_add replaces it
     * rather than adding to it.
     */
    private float delayStep;
    /**
     * Running start angle for rotate_around actions that have a radius; reset per cross in
     * parseLevel but not between copies of a cross.
     */
    private float stepDegAccum;

    /**
     * Evaluates a coordinate string against the current GameAssets.screenWidth and screenHeight.
     * Exact keywords are checked first; otherwise the string is split, in this order, on a leading
     * "-right+", on "/", on "-" (unless it starts with "-"), then on "+", and each part is
     * evaluated recursively, with only the first two parts used. E.g. "1x+2x-54" splits on "-"
     * into "1x+2x" and "54", giving 108+216-54 = 270, and "1x+54/2" splits on "/" first, giving
     * (108+54)/2 = 81.
     */
    private float parseCoordinate(String x) {
        switch (x) {
            case "left":
                return 0;
            case "-right":
                return -(GameAssets.screenWidth-108);
            case "right":
                return GameAssets.screenWidth - 54 - 54;
            case "center":
                return GameAssets.screenWidth/2.0f - 54 ;
            case "centerAbs":
                return GameAssets.screenWidth/2.0f;
            case "def":
                return GameAssets.screenHeight/8.0f;
        }

        String [] factor = x.split("/");
        // Without this branch the generic "+" split would give -(screenWidth-108)+54 for
        // "-right+54"; here the offset is added before negating, giving -(screenWidth-108+54), so
        // the value moves further negative.
        if(x.startsWith("-right+")) {
            String [] s = x.split("\\+");
            return (parseCoordinate(s[0]) * -1.f + parseCoordinate(s[1])) * -1;
        }else if(factor.length > 1) {
            // Only the part before the first "/" is divided, and it is evaluated as a whole, e.g.
            // "right/2" gives (screenWidth-108)/2; the divisor must be a plain number, since
            // Float.valueOf throws NumberFormatException on "2x" or a keyword.
            return parseCoordinate(factor[0]) / Float.valueOf(factor[1]) ;
        } else if(!x.startsWith("-")) {
            String [] s = x.split("-");
            if(s.length > 1) {
                return parseCoordinate(s[0]) - parseCoordinate(s[1]);
            }
        }

        // Addition is tried after subtraction, so in "a+b-c" the "-" split happens first and "a+b"
        // is summed inside the left part.
        String [] s = x.split("\\+");
        if( s.length > 1) {
            return parseCoordinate(s[0]) + parseCoordinate(s[1]);
        }


        // values ending in "x" are given in cells of 108 units
        float unit = 1;
        String t = x;
        if(x.endsWith("x")) {
            unit = 108;
            t = t.substring(0, t.length()-1);
        }

        // An unknown word or other malformed text throws NumberFormatException here; e.g. "2.5x"
        // gives 2.5 * 108 = 270.
        return Float.valueOf(t) * unit;
    }

    /**
     * Builds one scene2d action from a JSON entry. x and y go through parseCoordinate and delay is
     * read from its string form as a duration; the extra delay from parseActions is added only to
     * moveTo and moveBy durations, so it lengthens the move rather than postponing it. A missing
     * name, or a missing deg or amount for the rotate actions, makes get return null and the
     * following getAs call throw NullPointerException.
     */
    private Action parseAction(JsonObject action, float delay) {
        Action act = null;

        String actionName = action.get("name").getAsString();
        JsonElement moveXNode = action.get("x");
        JsonElement moveYNode = action.get("y");
        JsonElement delayNode = action.get("delay");
        JsonElement reverseNode = action.get("reverse");

        float moveX = moveXNode != null
                ? parseCoordinate(moveXNode.getAsString())
                : 0;
        float moveY = moveYNode != null
                ? parseCoordinate(moveYNode.getAsString())
                : 0;
        float actionDelay = delayNode != null
                ? Float.valueOf(delayNode.getAsString())
                : 0;
        boolean reverse = reverseNode != null
                && reverseNode.getAsBoolean();

        switch (actionName) {
            case "moveTo":
                // Only moveTo negates y, so a file y of "2x" targets -216, while moveBy uses y as
                // written; e.g. delay 1 with an extra 0.5 gives a 1.5 second move.
                act = Actions.moveTo(moveX, moveY * -1.f, actionDelay + delay);
                ((MoveToAction) act).setReverse(reverse);
                break;
            case "moveBy":
                act = Actions.moveBy(moveX, moveY, actionDelay + delay);
                ((MoveByAction) act).setReverse(reverse);
                break;
            case "delay":
                // A plain delay ignores the extra per-cross delay and the coordinates.
                act = Actions.delay(actionDelay);
                break;
            case "stopAction":
                // Returned at once, so x, y, delay and reverse are ignored for this action.
                return new StopAction();
            case "delay_and_remove":
                DelayRemoveAction removeAction = new DelayRemoveAction();
                removeAction.setDuration(actionDelay);
                act = removeAction;
                break;
            case "rotate_around_to":
                RotateAroundToAction rotateAroundTo= new RotateAroundToAction();
                float deg = action.get("deg").getAsFloat();
                // For both rotate actions x and y give the centre of rotation and delay gives the
                // duration.
                rotateAroundTo.setCenter(new Vector2(moveX, moveY));
                rotateAroundTo.setDuration(actionDelay);
                rotateAroundTo.setDegrees( deg );
                act = rotateAroundTo;
                break;
            case "rotate_around":
                RotateAroundAction rotateAround = new RotateAroundAction();
                float amount = action.get("amount").getAsFloat();
                rotateAround.setCenter(new Vector2(moveX, moveY));
                rotateAround.setAmount(amount);
                rotateAround.setDuration(actionDelay);

                JsonElement radiusNode = action.get("radius");
                // Start angles are only set when a radius is given; without one, step_deg is
                // ignored and stepDegAccum stays unchanged.
                if(radiusNode != null) {
                    rotateAround.setRadius(radiusNode.getAsFloat());
                    JsonElement stepDegNode = action.get("step_deg");
                    if(stepDegNode != null) {
                        // Accumulates across rotate_around entries of one cross and across its
                        // copies: with step_deg 90 and a copy count of 4 the copies start at 90,
                        // 180, 270 and 360 degrees.
                        stepDegAccum += stepDegNode.getAsFloat();
                    }
                    rotateAround.setStartDeg( stepDegAccum );
                }
                act = rotateAround;
                break;
            default:
                // An unknown action name aborts the whole level parse with this exception.
                throw new ActionNotFoundException("Action \""+actionName+"\" not find");
        }

        return act;
    }


    /**
     * Parses every entry anew on each call, so each LevelStep, including each copy, gets its own
     * action instances; a scene2d action keeps the progress of the one actor it runs on and cannot
     * be shared. Each call can also advance stepDegAccum.
     */
    private ArrayList<Action> parseActions(
            JsonArray actions,
            float delayExtra) {

        ArrayList<Action> actionList = new ArrayList<>();

        for(JsonElement jsonAction : actions) {
            actionList.add(parseAction(jsonAction.getAsJsonObject(), delayExtra));
        }

        return actionList;
    }

    /**
     * Gson entry point; the raw JsonDeserializer type makes the result an Object, which is always
     * a LevelData.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
        return parseLevel(json, typeOfT, context);
    }

    public LevelData parseLevel(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {



        // The root must be an object holding a states array; each state either refers back with
        // "again" or lists its crosses.
        JsonArray states = json.getAsJsonObject().get("states").getAsJsonArray();
        LevelState [] statesObj = new LevelState[states.size()];
        for (int stateIndex = 0; stateIndex < states.size(); stateIndex++) {
            JsonObject state = states.get(stateIndex).getAsJsonObject();

            JsonElement againState = state.get("again");

            if(againState != null) {
                // Stores the same LevelState object as the earlier state, not a copy, so both
                // entries share steps and action instances. The index must be lower than the
                // current one: a later index is still null here, and one outside the array throws
                // ArrayIndexOutOfBoundsException.
                statesObj[stateIndex] = statesObj[againState.getAsInt()];
                continue;
            }

            JsonArray crosses = state.get("crosses").getAsJsonArray();
            ArrayList<LevelStep> levelSteps = new ArrayList<>();
            // Reset for each state so a delay_add does not carry into the next state.
            delayStep = 0;
            for (int cross = 0; cross < crosses.size(); cross++) {
                stepDegAccum = 0;
                JsonObject obj = crosses.get(cross).getAsJsonObject();

                JsonObject pos = obj.get("pos").getAsJsonObject();

                String xVal = pos.get("x").getAsString();
                String yVal = pos.get("y").getAsString();
                JsonElement rotate = pos.get("rotate");
                // Base position before the optional rotation; y is used as parsed here, unlike a
                // moveTo target.
                Vector2 position = new Vector2(parseCoordinate(xVal), parseCoordinate(yVal));

                if(rotate != null) {
                    JsonObject rotateObj = rotate.getAsJsonObject();
                    Vector2 rotateAround = new Vector2();

                    float centerX = parseCoordinate(rotateObj.get("centerX").getAsString());
                    float centerY = parseCoordinate(rotateObj.get("centerY").getAsString());

                    rotateAround.set(centerX, centerY);

                    float deg = rotateObj.get("deg").getAsFloat();

                    // Rotates the base position by deg degrees about the given centre; the copy
                    // offsets further down are added afterwards and are not rotated.
                    position.rotateAroundDeg(rotateAround, deg);
                }

                JsonArray actions = obj.get("actions").getAsJsonArray();
                JsonElement bonus = obj.get("bonus");
                JsonElement iteratePart = obj.get("iterate_part");
                JsonElement noIterate = obj.get("no_iterate");
                JsonElement delayAddNode = obj.get("delay_add");
                // delay_add stays in effect for later crosses of this state: 0.2 set on cross 0
                // gives cross 3 an extra 0.6 on its moves.
                if(delayAddNode != null) delayStep=delayAddNode.getAsFloat();
                boolean flagBonus = bonus!=null && bonus.getAsBoolean();
                // iterate_part becomes the step's groupEnd flag and no_iterate its unscored flag;
                // all three flags are false when absent.
                boolean flagIteratePart = iteratePart!=null && iteratePart.getAsBoolean();
                boolean flagNoIterate = noIterate!=null && noIterate.getAsBoolean();


                JsonElement copy = obj.get("copy");
                if(copy != null) {
                    JsonObject copyObj = copy.getAsJsonObject();
                    int count = copyObj.get("count").getAsInt();
                    JsonElement stepYNode = copyObj.get("stepY");
                    JsonElement stepXNode = copyObj.get("stepX");
                    float stepY = stepYNode != null ? parseCoordinate(stepYNode.getAsString()) : 0;
                    float stepX = stepXNode != null ? parseCoordinate(stepXNode.getAsString()) : 0;

                    // Expands one cross into count steps at position + i*(stepX, stepY), with the
                    // extra delay based on the copy index i rather than the cross index; count 0
                    // adds nothing. E.g. stepX "1x" and count 3 give x offsets 0, 108 and 216.
                    for (int i = 0; i < count; i++) {
                        LevelStep levelStep = new LevelStep(
                                new Vector2(position.x  + stepX * i, position.y + stepY* i),
                                parseActions(actions, delayStep *i),
                                flagBonus, flagIteratePart);
                        levelStep.setUnscored(flagNoIterate);
                        levelSteps.add(levelStep);
                    }
                } else {
                    // Without copy the extra delay is delayStep times the cross's index in the
                    // array, so it grows along the list; the position vector is stored as is, not
                    // copied.
                    LevelStep levelStep = new LevelStep(position, parseActions(actions, delayStep*cross),
                            flagBonus, flagIteratePart);

                    levelStep.setUnscored(flagNoIterate);
                    levelSteps.add(levelStep);
                }

            }

            statesObj[stateIndex] = new LevelState(levelSteps);

        }

        return new LevelData(statesObj);
    }
}
