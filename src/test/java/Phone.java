import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;

/** Starts the real MIDlet in MicroEmulator's headless host and drives it the way the host does. */
final class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, FIRE = -5;
    /** What the host logged, such as the URLs handed to platformRequest. */
    static final List<String> log = new Vector<>();

    static void start() {
        Logger.addAppender(event -> log.add(event.getMessage()));
        // Loading Main on the system classloader lets the tests share its statics, such as
        // Main.instance and GameCanvas.
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "src/main/jad/timedcall.jad", "Main"});
        waitFor(() -> screen() != null, 5000);
    }

    static boolean midletRunning() {
        // Once destroyed, the current MIDlet is no longer Main.instance.
        return MIDletBridge.getCurrentMIDlet() == Main.instance;
    }

    /** A fresh main menu, as the program shows it after the splash. */
    static MenuScreen mainMenu() {
        MenuScreen menu = new MenuScreen(2);
        GameCanvas.setScreen(menu);
        return menu;
    }

    static String[] items(SpriteScreen menu) {
        return (String[]) get(menu, "items");
    }

    static int selected(SpriteScreen menu) {
        return (Integer) get(menu, "selectedIndex");
    }

    /** Moves a menu down to the entry with the given text and selects it. */
    static void choose(SpriteScreen menu, String item) {
        // The item must be in the menu; since DOWN wraps, a missing one keeps this looping.
        while (!items(menu)[selected(menu)].equals(item)) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** Waits until every sprite of the screen has ended its slide. */
    static void settle(SpriteScreen screen) {
        // A duration of 0 marks a finished slide.
        waitFor(() -> screen.sprites.stream().allMatch(t -> ((Tween) t).duration == 0), 2000);
    }

    static Displayable current() {
        return Display.getDisplay(Main.instance).getCurrent();
    }

    /** Presses the first command of the shown Displayable, as the host does for its soft key. */
    static void command(Displayable d) throws ReflectiveOperationException {
        // getCommands is not public, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Command c = (Command) ((Vector<?>) commands.invoke(d)).elementAt(0);
        ((CommandListener) get(Displayable.class, d, "listener")).commandAction(c, d);
    }

    /** What the screen paints, as pixels of a 176x220 image. */
    static int[] paint(SpriteScreen screen) {
        // 176x220 matches the screen size all the tests lay out against.
        Image image = Image.createImage(176, 220);
        screen.paint(image.getGraphics());
        return pixels(image);
    }

    static int[] pixels(Image image) {
        int[] rgb = new int[176 * 220];
        image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        return rgb;
    }

    static GameCanvas canvas() {
        return GameCanvas.getInstance();
    }

    static SpriteScreen screen() {
        // screen is a static field, so there is no owner object.
        return (SpriteScreen) get(GameCanvas.class, null, "screen");
    }

    static void key(int code) {
        // Pressed and released back to back, with no hold between.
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
            // Any reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked first, so one that already holds never times out; polls every
        // 20 ms.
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
