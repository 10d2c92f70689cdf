/*
 * Drives the caller setup on the running MIDlet. A name and a number are entered through
 * TextBoxes, then a delay is picked in the menu of mode 4, a ringtone in mode 5, and the countdown
 * ends in the incoming call. All tests share one started phone and the fields of Main.instance,
 * such as startTime and ringtone, so each test sets the values it reads before it shows its
 * screen. startTime holds a duration until the ringtone menu or the clock turns it into an
 * absolute deadline.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class CallSetupTest {
    @BeforeClass
    public static void startPhone() {
        // Runs once for the class: it launches the MIDlet in the headless host and waits up to 5 s
        // for a screen.
        Phone.start();
    }

    static int row(SpriteScreen caller) {
        // Reads the private activeRow by reflection. Row 0 opens the name box and row 1 the number
        // box.
        return (Integer) Phone.get(caller, "activeRow");
    }

    static TextBox textBox() {
        // The TextBox is shown on the display some time after the key, so this polls for up to 2 s
        // and fails with an AssertionError if no TextBox appears.
        Phone.waitFor(() -> Phone.current() instanceof TextBox, 2000);
        return (TextBox) Phone.current();
    }

    @Test
    public void callerTakesNameAndNumberFromTheTextBoxAndGoesOnToTheDelayMenu() throws Exception {
        // choose presses DOWN until the entry with string 1 is selected, then presses FIRE.
        Phone.choose(Phone.mainMenu(), LocalizedStrings.getString(1));
        SpriteScreen caller = Phone.screen();
        Phone.key(50); // 2 does not switch rows, it opens the name's TextBox
        assertEquals(0, row(caller));
        TextBox box = textBox();
        assertEquals(LocalizedStrings.getString(9), box.getTitle());
        box.setString("Anna");
        // Pressing the box's first command hands its text to the caller screen. Keys go to the
        // canvas, so the wait below must end before the next key is sent.
        Phone.command(box);
        Phone.waitFor(() -> Phone.current() == Phone.canvas(), 2000);

        Phone.key(Phone.DOWN);
        assertEquals(1, row(caller));
        // On row 1 the right soft key also opens a box, and this one only takes phone number
        // input.
        Phone.key(Phone.RIGHT_SOFT);
        box = textBox();
        assertEquals(TextField.PHONENUMBER, box.getConstraints());
        box.setString("4930123");
        Phone.command(box);
        Phone.waitFor(() -> Phone.current() == Phone.canvas(), 2000);
        Phone.tap(100, 90); // near the upper row
        assertEquals(0, row(caller));

        // With both fields filled, the left soft key stores them in Main.instance and opens the
        // delay menu, which is mode 4.
        Phone.key(Phone.LEFT_SOFT);
        assertEquals("Anna", Main.instance.callerName);
        assertEquals("4930123", Main.instance.callerNumber);
        assertEquals(4, Phone.get(Phone.screen(), "mode"));
    }

    @Test
    public void anEmptyNameShowsThePromptForThreeSecondsAndStays() {
        // A fresh screen has no name, so the left soft key keeps it and adds one Tween sprite
        // whose content text is string 22. The sprite is gone within 4.5 s, but no sooner than 3 s
        // less 100 ms of slack.
        ContactEditScreen caller = new ContactEditScreen();
        GameCanvas.setScreen(caller);
        long pressed = System.currentTimeMillis();
        Phone.key(Phone.LEFT_SOFT);
        assertSame(caller, Phone.screen());
        assertEquals(1, caller.sprites.size());
        assertEquals(LocalizedStrings.getString(22), Phone.get(((Tween) caller.sprites.elementAt(0)).content, "text"));
        Phone.waitFor(() -> caller.sprites.isEmpty(), 4500);
        assertTrue(System.currentTimeMillis() - pressed >= 2900); // screen time lags by up to a frame
    }

    @Test
    public void delayMenuSetsADurationOrOpensTheClockAndGoesBack() {
        // The menu of mode 4: choosing "30 " with string 12 stores the duration 30000 ms in
        // startTime and opens mode 5.
        GameCanvas.setScreen(new MenuScreen(4));
        Phone.choose(Phone.screen(), "30 " + LocalizedStrings.getString(12));
        assertEquals(30000L, Main.instance.startTime);
        assertEquals(5, Phone.get(Phone.screen(), "mode"));
        // The right soft key goes from mode 5 back to mode 4, where string 10 opens the clock.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.choose(Phone.screen(), LocalizedStrings.getString(10));
        assertTrue(Phone.screen() instanceof ClockSetScreen);
        // Two backs: from the clock to mode 4, then from mode 4 to the contact screen.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(Phone.screen() instanceof ContactEditScreen);
    }

    @Test
    public void ringtoneMenuPreviewsTheTuneAndConfirmsItForTheCountdown() {
        GameCanvas.setScreen(new MenuScreen(5));
        // Mode 5 is the ringtone menu. Key 53 is the keypad 5 in MIDP codes, and here it starts a
        // preview of the second entry. FIRE then toggles the preview off and on, and the menu
        // stays shown.
        SpriteScreen menu = Phone.screen();
        Phone.key(Phone.DOWN);
        Phone.key(53);
        assertNotNull(GameCanvas.music);
        Phone.key(Phone.FIRE);
        assertNull(GameCanvas.music);
        Phone.key(Phone.FIRE);
        assertNotNull(GameCanvas.music);
        assertSame(menu, Phone.screen());

        // The duration set here is what the left soft key turns into a deadline, so the countdown
        // expects a value near now plus 10000 ms, within 1 s.
        Main.instance.startTime = 10000L;
        Phone.key(Phone.LEFT_SOFT);
        assertNull(GameCanvas.music);
        assertEquals("office_phone.mid", Main.instance.ringtone);
        assertTrue(Phone.screen() instanceof CountdownScreen);
        assertTrue(Math.abs(Main.instance.startTime - System.currentTimeMillis() - 10000L) < 1000);

        // A fresh mode 5 menu: the two FIREs start and then stop the preview of the first entry.
        GameCanvas.setScreen(new MenuScreen(5));
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.RIGHT_SOFT); // back, with the preview left stopped
        assertNull(GameCanvas.music);
        assertEquals(4, Phone.get(Phone.screen(), "mode"));
    }

    @Test
    public void countdownCallsAtTheDeadline() {
        Main.instance.ringtone = "oldphone.mid";
        // After 500 ms the countdown still shows. By 3 s it must have switched to the call screen,
        // which plays the ringtone.
        Main.instance.startTime = 1000L; // a duration: one second from now
        GameCanvas.setScreen(new CountdownScreen());
        Phone.sleep(500);
        assertTrue(Phone.screen() instanceof CountdownScreen);
        Phone.waitFor(() -> Phone.screen() instanceof IncomingCallScreen, 3000);
        assertNotNull(GameCanvas.music);
        GameCanvas.stopMusic(); // the other tests start without a tune
    }

    @Test
    public void countdownShowsHoursFromOneHourLeft() {
        assertCountdownReads("25:00", 25 * 60000L);
        assertCountdownReads("1:00:00", 60 * 60000L);
    }

    static void assertCountdownReads(String time, long left) {
        // The deadline is absolute here. The extra 500 ms covers the time between setting it and
        // painting.
        Main.instance.startTime = System.currentTimeMillis() + left + 500;
        CountdownScreen countdown = new CountdownScreen();
        int[] shown = Phone.paint(countdown);
        // Builds the expected frame the same way the countdown draws it: the background centred on
        // half the height, then string 24 with "XX:XX" replaced, wrapped to 176 * 9 / 10 = 158
        // pixels and centred at x 88.
        Image image = Image.createImage(176, 220);
        Graphics g = image.getGraphics();
        g.drawImage(ImageAsset.getInstance("background").getImage(), 0, countdown.height >> 1, Graphics.VCENTER | Graphics.LEFT);
        String[] lines = LocalizedStrings.wrapText(LocalizedStrings.getString(24).replace("XX:XX", time), Main.whiteFont, 176 * 9 / 10);
        Main.whiteFont.drawLines(g, lines, 88, Phone.canvas().getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER, 0, lines.length);
        // Compares every pixel of both 176x220 images and names the expected time on failure.
        assertArrayEquals(time, Phone.pixels(image), shown);
    }
}
