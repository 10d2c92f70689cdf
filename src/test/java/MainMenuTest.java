/*
 * Checks the main menu of mode 2: the entry order, moving by DOWN and keys 8 and 2 with
 * wrap-around, taps above and below the centre, and where each sprite settles. Help scrolls only
 * while a key is held. About draws its text and a soft key returns to the same menu object.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {
    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    @Test
    public void menuMovesByKeyAndTapWithWrapAroundAndEntriesEndOnTheirSlots() {
        MenuScreen menu = Phone.mainMenu();
        String[] items = Phone.items(menu);
        assertEquals(LocalizedStrings.getString(4), items[0]);
        assertEquals(LocalizedStrings.getString(6), items[4]);
        assertEquals(LocalizedStrings.getString(5), items[5]);

        // The tap above the centre moves up one entry, and from index 0 that wraps to the last
        // entry, 5.
        Phone.tap(88, 66); // the entry shown above the first one is the last one
        assertEquals(5, Phone.selected(menu));
        Phone.key(Phone.DOWN);
        assertEquals(0, Phone.selected(menu));
        // Key 56 is the keypad 8 and moves down. Key 50, the keypad 2, moves up.
        Phone.key(56);
        assertEquals(1, Phone.selected(menu));
        Phone.settle(menu); // entries slide into place before a tap finds them
        Phone.tap(88, 154); // the entry below
        assertEquals(2, Phone.selected(menu));
        Phone.key(50);
        assertEquals(1, Phone.selected(menu));

        Phone.settle(menu);
        Tween[] sprites = (Tween[]) Phone.get(menu, "itemSprites");
        int h = sprites[1].getFixedHeight();
        // Positions are fixed point with 10 fraction bits. For an entry height h of 20 << 10, this
        // is (225280 - 20480) / 2 + 20480 = 122880, which is 120 pixels.
        assertEquals(((220 << 10) - h) / 2 + h, sprites[1].posY);
        assertEquals(Phone.get(menu, "nextItemY"), sprites[2].posY);
        assertEquals(Phone.get(menu, "previousItemY"), sprites[0].posY);
        // The selected entry is centred across the 176 pixel width, and the shift converts that to
        // fixed point.
        assertEquals(((176 - sprites[1].content.getWidth()) >> 1) << 10, sprites[1].posX);
    }

    @Test
    public void helpScrollsWhileAKeyIsHeldAndReturnsToTheSameMenu() {
        MenuScreen menu = Phone.mainMenu();
        Phone.choose(menu, LocalizedStrings.getString(2));
        TextScrollScreen help = (TextScrollScreen) Phone.screen();
        assertEquals(0, Phone.get(help, "firstLine"));

        // Only the press is sent, so the help keeps scrolling until firstLine moves past 0.
        Phone.canvas().keyPressed(Phone.DOWN);
        Phone.waitFor(() -> (Integer) Phone.get(help, "firstLine") > 0, 2000);
        Phone.canvas().keyReleased(Phone.DOWN);
        // After the release, one short wait lets a pending step finish. firstLine must then stay
        // the same for 200 ms.
        Phone.sleep(100);
        Object line = Phone.get(help, "firstLine");
        Phone.sleep(200);
        assertEquals(line, Phone.get(help, "firstLine"));

        Phone.canvas().keyPressed(56);
        Phone.canvas().keyReleased(56);
        Phone.key(Phone.FIRE);
        assertSame(menu, Phone.screen());
    }

    @Test
    public void aboutShowsItsTextAndASoftKeyGoesBack() {
        MenuScreen menu = Phone.mainMenu();
        Phone.choose(menu, LocalizedStrings.getString(3));
        SpriteScreen about = Phone.screen();
        String[] lines = (String[]) Phone.get(about, "lines");
        assertEquals(LocalizedStrings.getString(7).split("\n")[0], lines[0]);
        int[] shown = Phone.paint(about);
        Image image = Image.createImage(176, 220); // the screen with its last line drawn over it
        // Drawing the last line again where the text starts plus lines.length - 1 line spacings
        // leaves the image equal to the screen only if the line is already there.
        about.paint(image.getGraphics());
        Main.whiteFont.drawString(image.getGraphics(), lines[lines.length - 1], (Integer) Phone.get(about, "textX"),
                (Integer) Phone.get(about, "textY") + (lines.length - 1) * Main.whiteFont.lineSpacing, Graphics.TOP | Graphics.LEFT);
        assertArrayEquals(lines[lines.length - 1], Phone.pixels(image), shown);
        Phone.key(Phone.RIGHT_SOFT);
        assertSame(menu, Phone.screen());
    }
}
