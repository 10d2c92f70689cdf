import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless host and drives it the way the host does. */
final class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static void start() {
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "src/main/jad/timedcall.jad", "Main"});
        waitFor(() -> screen() != null, 5000);
    }

    static GameCanvas canvas() {
        return GameCanvas.getInstance();
    }

    static SpriteScreen screen() {
        return (SpriteScreen) get(GameCanvas.class, null, "screen");
    }

    static void key(int code) {
        canvas().keyPressed(code);
        canvas().keyReleased(code);
    }

    static void tap(int x, int y) {
        canvas().pointerPressed(x, y);
        canvas().pointerReleased(x, y);
    }

    static Object get(Object owner, String name) {
        return get(owner.getClass(), owner, name);
    }

    static Object get(Class<?> type, Object owner, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
