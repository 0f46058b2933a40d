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


    private float delayStep;
    private float stepDegAccum;

    private float parseCoordinate(String x) {
        switch (x) {
            case "left":
                return 0;
            case "-right":
                return -(GameAssets.worldWidth-108);
            case "right":
                return GameAssets.worldWidth - 54 - 54;
            case "center":
                return GameAssets.worldWidth/2.0f - 54 ;
            case "centerAbs":
                return GameAssets.worldWidth/2.0f;
            case "def":
                return GameAssets.worldHeight/8.0f;
        }

        String [] factor = x.split("/");
        if(x.startsWith("-right+")) {
            String [] s = x.split("\\+");
            return (parseCoordinate(s[0]) * -1.f + parseCoordinate(s[1])) * -1;
        }else if(factor.length > 1) {
            return parseCoordinate(factor[0]) / Float.valueOf(factor[1]) ;
        } else if(!x.startsWith("-")) {
            String [] s = x.split("-");
            if(s.length > 1) {
                return parseCoordinate(s[0]) - parseCoordinate(s[1]);
            }
        }

        String [] s = x.split("\\+");
        if( s.length > 1) {
            return parseCoordinate(s[0]) + parseCoordinate(s[1]);
        }


        // values ending in "x" are given in cells of 108 units
        float reducer = 1;
        String t = x;
        if(x.endsWith("x")) {
            reducer = 108;
            t = t.substring(0, t.length()-1);
        }

        return Float.valueOf(t) * reducer;
    }

    private Action parseAction(JsonObject action, float delay) {
        Action act = null;

        String actionName = action.a("name").c();
        JsonElement moveXNode = action.a("x");
        JsonElement moveYNode = action.a("y");
        JsonElement delayNode = action.a("delay");
        JsonElement reverseNode = action.a("reverse");

        float moveX = moveXNode != null
                ? parseCoordinate(moveXNode.c())
                : 0;
        float moveY = moveYNode != null
                ? parseCoordinate(moveYNode.c())
                : 0;
        float actionDelay = delayNode != null
                ? Float.valueOf(delayNode.c())
                : 0;
        boolean reverse = reverseNode != null
                && reverseNode.h();

        switch (actionName) {
            case "moveTo":
                act = Actions.a(moveX, moveY * -1.f, actionDelay + delay);
                ((MoveToAction) act).a(reverse);
                break;
            case "moveBy":
                act = Actions.b(moveX, moveY, actionDelay + delay);
                ((MoveByAction) act).a(reverse);
                break;
            case "delay":
                act = Actions.c(actionDelay);
                break;
            case "stopAction":
                return new StopAction();
            case "delay_and_remove":
                DelayRemoveAction removeAction = new DelayRemoveAction();
                removeAction.c(actionDelay);
                act = removeAction;
                break;
            case "rotate_around_to":
                RotateAroundToAction act2= new RotateAroundToAction();
                float deg = action.a("deg").e();
                act2.setCenter(new Vector2(moveX, moveY));
                act2.d(actionDelay);
                act2.c( deg );
                act = act2;
                break;
            case "rotate_around":
                RotateAroundAction act3 = new RotateAroundAction();
                float amount = action.a("amount").e();
                act3.setCenter(new Vector2(moveX, moveY));
                act3.setAmount(amount);
                act3.d(actionDelay);

                JsonElement radiusNode = action.a("radius");
                if(radiusNode != null) {
                    act3.setRadius(radiusNode.e());
                    JsonElement stepDegNode = action.a("step_deg");
                    if(stepDegNode != null) {
                        stepDegAccum += stepDegNode.e();
                    }
                    act3.setStartDeg( stepDegAccum );
                }
                act = act3;
                break;
            default:
                throw new ActionNotFoundException("Action \""+actionName+"\" not find");
        }

        return act;
    }


    private ArrayList<Action> parseActions(
            JsonArray actions,
            float delayExtra) {

        ArrayList<Action> actionList = new ArrayList<>();

        for(JsonElement jsonAction : actions) {
            Action action = parseAction(jsonAction.m(), delayExtra);
            actionList.add(action);
        }

        return actionList;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                    JsonDeserializationContext context) {
        return parseLevel(json, typeOfT, context);
    }

    public LevelData parseLevel(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {



        JsonArray states = json.m().a("states").n();
        LevelState [] statesObj = new LevelState[states.a()];
        for (int stateIndex = 0; stateIndex < states.a(); stateIndex++) {
            JsonObject state = states.a(stateIndex).m();

            JsonElement againState = state.a("again");

            if(againState != null) {
                statesObj[stateIndex] = statesObj[againState.g()];
                continue;
            }

            JsonArray crosses = state.a("crosses").n();
            ArrayList<LevelStep> levelSteps = new ArrayList<>();
            delayStep = 0;
            for (int cross = 0; cross < crosses.a(); cross++) {
                stepDegAccum = 0;
                JsonObject obj = crosses.a(cross).m();

                JsonObject pos = obj.a("pos").m();

                String xVal = pos.a("x").c();
                String yVal = pos.a("y").c();
                JsonElement rotate = pos.a("rotate");
                Vector2 position = new Vector2(parseCoordinate(xVal), parseCoordinate(yVal));

                if(rotate != null) {
                    JsonObject rotateObj = rotate.m();
                    Vector2 rotateAround = new Vector2();

                    float centerX = parseCoordinate(rotateObj.a("centerX").c());
                    float centerY = parseCoordinate(rotateObj.a("centerY").c());

                    rotateAround.a(centerX, centerY);

                    float deg = rotateObj.a("deg").e();

                    position.a(rotateAround, deg);
                }

                JsonArray actions = obj.a("actions").n();
                JsonElement bonus = obj.a("bonus");
                JsonElement noIterate = obj.a("iterate_part");
                JsonElement noIterate2 = obj.a("no_iterate");
                JsonElement delayAddNode = obj.a("delay_add");
                if(delayAddNode != null) delayStep=delayAddNode.e();
                boolean flagBonus = bonus!=null && bonus.h();
                boolean flagIterate = noIterate!=null && noIterate.h();
                boolean flagNoIterate = noIterate2!=null && noIterate2.h();


                JsonElement copy = obj.a("copy");
                if(copy != null) {
                    JsonObject copyObj = copy.m();
                    int count = copyObj.a("count").g();
                    JsonElement stepY_node = copyObj.a("stepY");
                    JsonElement stepX_node = copyObj.a("stepX");
                    float stepY = stepY_node != null ? parseCoordinate(stepY_node.c()) : 0;
                    float stepX = stepX_node != null ? parseCoordinate(stepX_node.c()) : 0;

                    for (int i = 0; i < count; i++) {
                        LevelStep levelStep = new LevelStep(
                                new Vector2(position.d  + stepX * i, position.e + stepY* i),
                                parseActions(actions, delayStep *i),
                                flagBonus, flagIterate);
                        levelStep.setActive(flagNoIterate);
                        levelSteps.add(levelStep);
                    }
                } else {
                    LevelStep levelStep = new LevelStep(position, parseActions(actions, delayStep*cross),
                            flagBonus, flagIterate);

                    levelStep.setActive(flagNoIterate);
                    levelSteps.add(levelStep);
                }

            }

            statesObj[stateIndex] = new LevelState(levelSteps);

        }

        return new LevelData(statesObj);
    }
}
