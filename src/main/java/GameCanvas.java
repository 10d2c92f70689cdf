/*
 * Drives the MIDlet's single full-screen canvas. It routes paint, key and pointer events to one
 * current SpriteScreen held in a static field, and plays looping MIDI music. The canvas is built
 * in the static initializer, and its constructor starts a thread that runs the update loop. While
 * not paused, the loop calls screen.update with the elapsed time whenever the active flag is set;
 * paint sets that flag after each repaint. The loop calls update without a null check, so a screen
 * must be set before paused is cleared, which Main does in that order. Touch taps in the bottom
 * corners are turned into soft-key presses.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Canvas that drives the current screen, forwards input to it
 * and plays the background music.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * The thread starts with paused set, so it idles in 500 ms sleeps until paused is cleared.
     * Setting active allows the first update before any paint has happened.
     */
    private GameCanvas() {
        this.paused = true;
        this.running = true;
        /* Wake up driver of the user interface */
        GameCanvas.active = true;
        /* Full-screen mode; soft keys are handled through key codes and touch zones */
        setFullScreenMode(true);
        new Thread(this).start();
    }

    /**
     * There is a single static slot, so a second save before a restore overwrites the first.
     */
    public static void saveClip(final Graphics g) {
        GameCanvas.clipX = g.getClipX();
        GameCanvas.clipY = g.getClipY();
        GameCanvas.clipWidth = g.getClipWidth();
        GameCanvas.clipHeight = g.getClipHeight();
    }

    public static void restoreClip(final Graphics g) {
        g.setClip(GameCanvas.clipX, GameCanvas.clipY, GameCanvas.clipWidth, GameCanvas.clipHeight);
    }

    /**
     * The clip is reset to the full canvas before the screen paints. Because active is set whether
     * or not painting threw, the loop keeps updating after a failed frame.
     */
    public final void paint(final Graphics g) {
        if (GameCanvas.screen != null) {
            try {
                g.setClip(0, 0, this.getWidth(), this.getHeight());
                /* Render the screen managed here */
                screen.paint(g);
            } catch (final Exception e) {
                e.printStackTrace();
                /* Keep UI running so we can track user actions */
                GameCanvas.active = true;
            }
        }
        /* Let the game loop keep updating */
        GameCanvas.active = true;
    }

    /**
     * Vibrates for 500 ms through the display of Main.instance; any exception is ignored.
     */
    public static void vibrate() {
        try {
            Display.getDisplay(Main.instance).vibrate(500);
        } catch (final Exception ex) {
        }
    }

    public final void keyPressed(final int keyCode) {
        // Digit keys and game actions both write keyState as bit flags: 1 up, 2 down, 4 left, 8
        // right, 16 fire; diagonals combine them, so KEY_NUM1 gives 5 (up and left). A key with
        // neither, such as the right soft key, leaves keyState 0 rather than the previous key's.
        GameCanvas.lastKey = keyCode;
        GameCanvas.keyState = 0;
        switch (keyCode) {
            case -6:
            case Canvas.KEY_NUM5: {
                GameCanvas.keyState = 16;
                break;
            }
            case Canvas.KEY_NUM2: {
                GameCanvas.keyState = 1;
                break;
            }
            case Canvas.KEY_NUM8: {
                GameCanvas.keyState = 2;
                break;
            }
            case Canvas.KEY_NUM4: {
                GameCanvas.keyState = 4;
                break;
            }
            case Canvas.KEY_NUM6: {
                GameCanvas.keyState = 8;
                break;
            }
            case Canvas.KEY_NUM1: {
                GameCanvas.keyState = 5;
                break;
            }
            case Canvas.KEY_NUM3: {
                GameCanvas.keyState = 9;
                break;
            }
            case Canvas.KEY_NUM7: {
                GameCanvas.keyState = 6;
                break;
            }
            case Canvas.KEY_NUM9: {
                GameCanvas.keyState = 10;
                break;
            }
        }
        // When a key also maps to a game action, that mapping overrides the digit mapping above;
        // -6 still gives fire because it is set first and only a game action can replace it.
        switch (GameCanvas.instance.getGameAction(keyCode)) {
            case Canvas.UP: {
                GameCanvas.keyState = 1;
                break;
            }
            case Canvas.DOWN: {
                GameCanvas.keyState = 2;
                break;
            }
            case Canvas.LEFT: {
                GameCanvas.keyState = 4;
                break;
            }
            case Canvas.RIGHT: {
                GameCanvas.keyState = 8;
                break;
            }
            case Canvas.FIRE: {
                GameCanvas.keyState = 16;
                break;
            }
        }
        // The screen sees the raw key code, with keyState and lastKey already updated.
        if (GameCanvas.screen != null) {
            GameCanvas.screen.onKey(keyCode);
        }
    }

    /**
     * keyState is not cleared on release, so it keeps the last pressed direction until the next
     * press or screen change.
     */
    public final void keyReleased(final int keyCode) {
        if (GameCanvas.screen != null) {
            GameCanvas.screen.onKeyReleased();
        }
    }

    /**
     * Input state is cleared even when the same screen is set again. On a real change, cached
     * images are released before onShow, so the new screen loads what it needs.
     */
    public static void setScreen(final SpriteScreen currentScreen) {
        GameCanvas.keyState = 0;
        GameCanvas.lastKey = 0;
        if (currentScreen == GameCanvas.screen) {
            return;
        }
        GameCanvas.screen = currentScreen;
        ImageAsset.releaseImages();
        if (currentScreen != null) {
            currentScreen.onShow();
        }
    }

    public static GameCanvas getInstance() {
        return GameCanvas.instance;
    }

    /**
     * Any previous player is stopped first. If loading fails, a message is printed and startPlayer
     * is still called.
     */
    public static void playMusic(final String name) {
        try {
            stopMusic();
            final InputStream resourceAsStream = GameCanvas.instance.getClass().getResourceAsStream("/" + name);
            GameCanvas.music = Manager.createPlayer(resourceAsStream, "audio/midi");
            GameCanvas.music.realize();
            GameCanvas.music.prefetch();
            GameCanvas.music.setLoopCount(1);
        } catch (Exception ex) {
            System.out.println("blad w czasie czytania muzyki " + ex);
        }
        startPlayer();
    }

    /**
     * A loop count of 10000 makes the track repeat, and each VolumeControl the player offers is
     * set to full level, 100.
     */
    private static void startPlayer() {
        try {
            GameCanvas.music.setLoopCount(10000);
            if (GameCanvas.music != null) {
                final Control[] controls = GameCanvas.music.getControls();
                for (int i = 0; i < controls.length; ++i) {
                    if (controls[i] instanceof VolumeControl) {
                        final VolumeControl volumeControl = (VolumeControl)controls[i];
                        volumeControl.setLevel(100);
                    }
                }
                GameCanvas.music.start();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any exception, including the one raised when no player exists, is ignored; music is set to
     * null only when stop, deallocate and close all succeed.
     */
    public static void stopMusic() {
        try {
            GameCanvas.music.stop();
            GameCanvas.music.deallocate();
            GameCanvas.music.close();
            GameCanvas.music = null;
            System.gc();
        } catch (Exception ex) {
        }
    }

    /**
     * Any exception from the platform mapping yields 0, the same as a key with no game action.
     */
    public final int getGameAction(final int keyCode) {
        int gameAction = 0;
        try {
            gameAction = super.getGameAction(keyCode);
        } catch (Exception e) {
        }
        return gameAction;
    }

    /**
     * Frame time is capped at 100 ms, so a 350 ms stall is passed to update as 100. While not
     * active, the loop polls every 30 ms instead of spinning.
     */
    public final void run() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            while (this.running) {
                while (!this.paused) {
                    if (GameCanvas.active) {
                        final long last = currentTimeMillis;
                        currentTimeMillis = System.currentTimeMillis();
                        final int delta = Math.min(100, (int)(currentTimeMillis - last));
                        GameCanvas.elapsedTime += delta;
                        GameCanvas.screen.update(delta);
                        if (this.visible) {
                            // The next update waits until paint has set active again.
                            SpriteScreen.refresh();
                        }
                        continue;
                    }
                    Thread.sleep(30L);
                }
                // The timestamp is reset while paused, so the first frame after resuming sees only
                // the time since the last pause check.
                currentTimeMillis = System.currentTimeMillis();
                Thread.sleep(500L);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void pointerDragged(final int x, final int y) {
    }

    /**
     * A tap in a soft-key zone is delivered as key -6 or -7, and the screen still receives the raw
     * pointer event afterwards.
     */
    public final void pointerPressed(final int x, final int y) {
        if (inLeftSoftKey(x, y)) {
            this.keyPressed(-6);
        }
        if (inRightSoftKey(x, y)) {
            this.keyPressed(-7);
        }
        if (GameCanvas.screen != null) {
            GameCanvas.screen.onPointer(x, y);
        }
    }

    public final void pointerReleased(final int x, final int y) {
        if (inLeftSoftKey(x, y)) {
            this.keyReleased(-6);
        }
        if (inRightSoftKey(x, y)) {
            this.keyReleased(-7);
        }
        if (GameCanvas.screen != null) {
            GameCanvas.screen.onPointerReleased(x, y);
        }
    }

    /**
     * The zones are the bottom 3/40 of the height; on a 240×320 screen, that is y≥296, with x≤80
     * for the left key and x>160 for the right.
     */
    public static boolean inLeftSoftKey(final int x, final int y) {
        return x <= GameCanvas.instance.getWidth() / 3 && y >= GameCanvas.instance.getHeight() * 37 / 40;
    }

    public static boolean inRightSoftKey(final int x, final int y) {
        return x > (GameCanvas.instance.getWidth() << 1) / 3 && y >= GameCanvas.instance.getHeight() * 37 / 40;
    }

    /**
     * The first pass counts rows: each character takes the tile width plus a 3-pixel gap, and a
     * row ends when the next tile would reach the screen width. With a 240-pixel screen and
     * 20-pixel tiles, a row holds 10 characters (23×9+20=227<240, but 230+20 is not). The second
     * pass builds one tween per character, with the character's text centred on a copy of the
     * tile.
     */
    public static void drawWrappedText(final SpriteScreen spriteScreen, final String s, final Widget tile, final int x, final int y) {
        int lineCount = 0;
        int lineWidth = 0;
        for (int j = 0; j < s.length(); ++j) {
            if (lineWidth + tile.getWidth() < GameCanvas.instance.getWidth()) {
                lineWidth += 3 + tile.getWidth();
            } else {
                ++lineCount;
                lineWidth = 3 + tile.getWidth();
            }
        }
        if (lineWidth > 0) {
            ++lineCount;
        }
        int charPos = 0;
        for (int line = 0; line < lineCount; ++line) {
            int rowWidth = 0;
            int rowChars = 0;
            for (int l = charPos; l < s.length() && rowWidth + tile.getWidth() < GameCanvas.instance.getWidth(); ++l) {
                rowWidth += 3 + tile.getWidth();
                ++rowChars;
            }
            rowWidth -= 3;
            // Shift has lower precedence than subtraction, so this is (width-rowWidth)/2; a
            // 227-pixel row on a 240-pixel screen starts at x=6.
            int charX = GameCanvas.instance.getWidth() - rowWidth >> 1;
            for (int n = 0; n < rowChars; ++n) {
                final Widget copy = tile.copy();
                final Widget widget = new Widget("" + s.charAt(charPos), Main.blackFont);
                // The text's offset y is the bottom edge of vertically centred text, because
                // container children are drawn by their bottom-left corner.
                copy.addChild(tile.getWidth() - widget.getWidth() >> 1, tile.getHeight() - (tile.getHeight() - widget.getHeight()) / 2, widget);
                // Positions are in fixed point, 1024 units per pixel; the tween starts at the
                // screen's bottom edge, and its id is the negative character code.
                final Tween sprite = new Tween(charX << 10, GameCanvas.instance.getHeight() << 10, -s.charAt(charPos), copy);
                spriteScreen.addSprite(sprite);
                // This moves the start a further tile height down.
                sprite.posY += sprite.getFixedHeight();
                // addSprite comes before start, which reads the tween's screen field for the start
                // time. Rows stack upward from the bottom edge: with 2 rows and 20-pixel tiles,
                // row 0 goes to height-23 and row 1 to height.
                sprite.start(charX << 10, GameCanvas.instance.getHeight() - (3 + tile.getHeight()) * (lineCount - line - 1) << 10, 500);
                ++charPos;
                charX += 3 + tile.getWidth();
            }
        }
    }
     
    /**
     * The gate for the update loop; paint sets it.
     */
    static boolean active;
    /**
     * Direction and fire bit flags from the last key press.
     */
    static int keyState;
    static int lastKey;
    private static int elapsedTime;
    private boolean running;
    boolean paused;
    boolean dirty;
    boolean visible;
    /**
     * Created in the static initializer, so the first use of the class builds the canvas and
     * starts its thread.
     */
    private static GameCanvas instance = new GameCanvas();
    private static SpriteScreen screen;
    /**
     * Null when no track is loaded.
     */
    static Player music;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
}
