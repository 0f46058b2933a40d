/*
 * Runs the real game on the headless application's own thread while the test thread steers it. The
 * game's create installs a GL that does nothing, fixed graphics and a settable input, and its
 * render draws frames only while a condition set by until is pending, so the game stands still
 * between test steps. on posts a call to the game thread and blocks for its result, and run, find,
 * tap and keyDown build on it. Latches carry completion back, and a crash inside a frame is kept
 * to explain a later timeout.
 */
package me.minono.duck;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.minono.duck.desktop.DesktopAdService;
import me.minono.duck.screen.StartScreen;
import me.minono.duck.util.FlapStats;
import me.minono.duck.util.GameAssets;
import me.minono.engine.base.BaseScreen;

/**
 * Runs the real DuckGame on libGDX's headless backend, as the desktop start does, with a GL that
 * does nothing and answers "compiled", a 1080x1920 screen and a fixed 1/60 s frame, frames as fast as they go.
 */
public class GameRunner {
    /**
     * Relative to the user's home directory, where the headless backend stores preferences and
     * where clearPreferences deletes them.
     */
    static final String PREFS = ".prefs/duck-test/";
    public final DesktopAdService platform = new DesktopAdService();
    public final DuckGame game;
    private final CountDownLatch disposed = new CountDownLatch(1);
    private volatile Throwable crash;
    private volatile Thread gameThread;
    private volatile Callable<Boolean> waitingFor;
    private volatile CountDownLatch reached;
    /** The key that the game sees held down. */
    public volatile int pressedKey = -1;

    /**
     * Deletes only the files directly in the folder; a missing folder gives null and nothing
     * happens.
     */
    public static void clearPreferences() {
        File dir = new File(System.getProperty("user.home"), PREFS);
        File[] files = dir.listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }

    public GameRunner() {
        // GameAssets and FlapStats are static and outlive earlier runners, so their flags, the
        // flap count and the levels are reset before a new game starts.
        GameAssets assets = GameAssets.getInstance();
        assets.busy = assets.paused = assets.flapping = assets.inLake = false;
        FlapStats.flapCount = 0;
        assets.levels = null;
        game = new DuckGame(platform) {
            @Override
            public void create() {
                // Recorded so that on can tell when it is already running on the game thread.
                gameThread = Thread.currentThread();
                Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                        new Class[]{GL20.class}, (proxy, method, args) -> {
                            // Calls ending in iv, such as status queries, get 1 written into each
                            // IntBuffer argument, so compile and link checks pass; other results
                            // default to 1, false, 0, an empty string or null.
                            if (method.getName().endsWith("iv"))
                                for (Object arg : args)
                                    if (arg instanceof IntBuffer)
                                        ((IntBuffer) arg).put(0, 1);
                            Class<?> type = method.getReturnType();
                            return type == int.class ? 1 : type == boolean.class ? false
                                    : type == float.class ? 0f : type == String.class ? "" : null;
                        });
                Gdx.graphics = new MockGraphics() {
                    @Override public int getWidth() { return 1080; }
                    @Override public int getHeight() { return 1920; }
                    @Override public int getBackBufferWidth() { return 1080; }
                    @Override public int getBackBufferHeight() { return 1920; }
                    // A fixed 1/60 s per frame makes movement the same on every run, however fast
                    // the frames go.
                    @Override public float getDeltaTime() { return 1 / 60f; }
                };
                Gdx.input = new MockInput() {
                    private InputProcessor processor;
                    @Override public void setInputProcessor(InputProcessor input) { processor = input; }
                    @Override public InputProcessor getInputProcessor() { return processor; }
                    @Override public boolean isKeyPressed(int key) { return key == pressedKey; }
                };
                super.create();
                // Resizing right after create sizes the game to 1080x1920 before any frame.
                resize(1080, 1920);
            }

            // frames run only while the test waits for something
            @Override
            public void render() {
                // The condition is read once, so a frame and its check use the same one even if
                // until replaces it meanwhile.
                Callable<Boolean> condition = waitingFor;
                try {
                    // Idle passes sleep 1 ms without rendering; calls posted by on still run
                    // between them.
                    if (condition == null)
                        Thread.sleep(1);
                    else {
                        super.render();
                        if (condition.call()) {
                            // Clearing waitingFor before the countdown stops frames as soon as the
                            // condition holds.
                            waitingFor = null;
                            reached.countDown();
                        }
                    }
                } catch (Throwable t) {
                    // Kept so that on and until can report it; rethrowing ends the application
                    // loop.
                    crash = t;
                    throw new IllegalStateException(t);
                }
            }

            @Override
            public void dispose() {
                super.dispose();
                disposed.countDown();
            }
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 0;
        config.preferencesDirectory = PREFS;
        new HeadlessApplication(game, config);
        // The constructor returns only once loading has shown the start screen.
        until(() -> shown(StartScreen.class));
    }

    /** Runs the call on the game's thread between two frames and returns its result. */
    public <T> T on(Callable<T> call) {
        // On the game thread the call runs directly, because posting it would wait for a runnable
        // that cannot run until this one returns.
        if (Thread.currentThread() == gameThread)
            try {
                return call.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        // Slot 0 holds the result and slot 1 any throwable, which is rethrown below as an
        // AssertionError.
        Object[] result = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable t) {
                result[1] = t;
            }
            done.countDown();
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS))
                fail("the game stopped" + (crash != null ? ": " + crash : ""));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (result[1] != null)
            throw new AssertionError(result[1]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    public void run(Runnable call) {
        on(() -> {
            call.run();
            return null;
        });
    }

    /** Lets the game run until the condition holds after a frame, and stops it there. */
    public void until(Callable<Boolean> condition) {
        // A condition that already holds returns without running a frame.
        if (on(condition))
            return;
        // The latch is set before waitingFor, because render counts it down as soon as it sees the
        // condition hold.
        reached = new CountDownLatch(1);
        waitingFor = condition;
        try {
            if (!reached.await(20, TimeUnit.SECONDS)) {
                waitingFor = null;
                fail("timed out" + (crash != null ? ": " + crash : ""));
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void frames(int count) {
        // The first check, made before any frame, takes 1 off, so for 30 the counter is 29 and
        // reaches -1 after exactly 30 frames.
        int[] left = {count};
        until(() -> --left[0] < 0);
    }

    public boolean shown(Class<? extends BaseScreen> type) {
        // A registered screen counts as shown while its game is set, which showScreen does and
        // popScreen undoes.
        return game.getScreen(type) != null && game.getScreen(type).getGame() != null;
    }

    public <T extends BaseScreen> T screen(Class<T> type) {
        return game.getScreen(type);
    }

    /** The actors of that class on the screen's stage, in the order they were added. */
    public <T extends Actor> Array<T> find(Class<? extends BaseScreen> screen, Class<T> type) {
        return on(() -> {
            Array<T> found = new Array<>();
            collect(game.getScreen(screen).getStage().getRoot(), type, found);
            return found;
        });
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        // Depth first, each group before its children, which keeps the order in which they were
        // added.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor))
                found.add(type.cast(actor));
            if (actor instanceof Group)
                collect((Group) actor, type, found);
        }
    }

    /** Touches the screen where the actor is shown; the touch goes wherever the game sends input. */
    public void tap(Actor actor) {
        run(() -> {
            // The actor's centre is turned from stage into screen coordinates; the touch then goes
            // to whichever processor holds input, which may be another stage.
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(point);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) point.x, (int) point.y, 0, 0);
            input.touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    public void keyDown(int keycode) {
        run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }

    /** Exits the game as its exit button does. */
    public void exit() {
        // Gdx.app.exit ends the headless loop, which disposes the game and so releases the latch
        // that stopped waits on.
        Gdx.app.exit();
        assertTrue(stopped());
    }

    /** Waits until the game has paused and been disposed. */
    public boolean stopped() {
        try {
            return disposed.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
