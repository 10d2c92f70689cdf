/*
 * Tests the time-of-day screen. It keeps four digits, hourTens, hourOnes, minuteTens and
 * minuteOnes, and a cursor from 0 to 3. Keypad taps, number keys, UP/DOWN and LEFT/RIGHT edit the
 * digits, and the hour stays at 23 or below and the minutes at 59 or below. The left soft key
 * turns HH:MM into the next such time as an absolute startTime and opens menu mode 5. The right
 * soft key goes back to mode 4.
 */
import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClockTest {
    /**
     * Key codes this test sends for left and right, which Phone does not define.
     */
    static final int LEFT = -3, RIGHT = -4;

    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    static String time(SpriteScreen clock) {
        // Joins the four digit fields, so 2, 1, 0, 1 reads "21:01".
        return "" + Phone.get(clock, "hourTens") + Phone.get(clock, "hourOnes") + ":"
                + Phone.get(clock, "minuteTens") + Phone.get(clock, "minuteOnes");
    }

    static ClockSetScreen show() {
        // A fresh screen starts at 00:00 with the cursor on the hour tens.
        ClockSetScreen clock = new ClockSetScreen();
        GameCanvas.setScreen(clock);
        return clock;
    }

    /** Done has set the deadline to the next HH:MM, within a day from now. */
    static Calendar assertDeadlineAt(int hour, int minute) {
        long now = System.currentTimeMillis();
        // The deadline must lie between a second ago and one day (86400000 ms) ahead.
        assertTrue(Main.instance.startTime > now - 1000 && Main.instance.startTime <= now + 86400000L);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Main.instance.startTime);
        // Both calendars use the default time zone, so the fields match the hour and minute that
        // were entered.
        assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, c.get(Calendar.MINUTE));
        return c;
    }

    @Test
    public void keypadAndKeysSetTheTimeOfDayAndDoneOpensTheRingtoneMenu() {
        GameCanvas.setScreen(new MenuScreen(4));
        Phone.key(Phone.FIRE); // Set Time of Day
        SpriteScreen clock = Phone.screen();
        Phone.tap(88, 40); // lays out the keypad and enters nothing
        // After the tap away from the keypad, the screen holds 10 sprites and the time is
        // unchanged.
        assertEquals(10, clock.sprites.size());
        assertEquals("00:00", time(clock));
        // The keypad sprites slide in, so the taps below only hit once they stop.
        Phone.settle(clock);
        Phone.tap(38, 185); // 2
        Phone.tap(13, 185); // 1
        // Each typed digit fills the cursor's place and moves on: 2, then 1, gives 21:00 with the
        // cursor on the minute tens.
        assertEquals("21:00", time(clock));
        // The cursor goes to the minute ones, and UP raises 0 to 1.
        Phone.key(RIGHT);
        Phone.key(Phone.UP);
        assertEquals("21:01", time(clock));
        Phone.key(Phone.LEFT_SOFT);
        assertDeadlineAt(21, 1);
        assertEquals(5, Phone.get(Phone.screen(), "mode"));

        show();
        // On a fresh clock, back returns to the delay menu.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(4, Phone.get(Phone.screen(), "mode"));
    }

    @Test
    public void digitsAndUpDownKeepTheHourAtTwentyThreeOrBelow() {
        ClockSetScreen clock = show();
        // A first digit above 2 is refused and the cursor stays at 0. Likewise 4 is refused under
        // a tens of 2.
        Phone.key('3'); // no hour from 30 on
        assertEquals(0, Phone.get(clock, "cursor"));
        Phone.key('2');
        Phone.key('4'); // no 24
        assertEquals("20:00", time(clock));
        assertEquals(1, Phone.get(clock, "cursor"));
        // 3, 5 and 9 fill the rest. The cursor stays on the last place, so 7 replaces 9.
        Phone.key('3');
        Phone.key('5');
        Phone.key('9');
        Phone.key('7'); // the last place is overwritten
        assertEquals("23:57", time(clock));
        assertEquals(3, Phone.get(clock, "cursor"));

        Phone.key(RIGHT); // wraps to the first digit
        Phone.key(RIGHT);
        Phone.key(Phone.UP); // 3 goes to 0 under a tens of 2
        assertEquals("20:57", time(clock));
        Phone.key(Phone.DOWN);
        assertEquals("23:57", time(clock));
        Phone.key(LEFT);
        // After this UP the time reads 03:57, and typing 9 at the cursor's next place gives 09:57.
        Phone.key(Phone.UP); // tens 2 wraps to 0
        Phone.key(RIGHT);
        Phone.key('9');
        assertEquals("09:57", time(clock));
        Phone.key(LEFT);
        Phone.key(LEFT);
        // Under a tens of 2 the hour ones may be at most 3, so changing the tens clamps them to 0.
        Phone.key(Phone.DOWN); // tens 0 wraps down to 2, and 29 becomes 20
        assertEquals("20:57", time(clock));
        // From the first place, LEFT wraps to the last place, 3.
        Phone.key(LEFT);
        assertEquals(3, Phone.get(clock, "cursor"));
        Phone.key(RIGHT);
        // Typing 0 and then 9 makes 09, and the cursor moves to 2. Two LEFTs bring it back to 0.
        Phone.key('0');
        Phone.key('9');
        Phone.key(LEFT);
        Phone.key(LEFT);
        Phone.key('2'); // a typed 2 also makes 29 into 20
        assertEquals("20:57", time(clock));
    }

    @Test
    public void digitsAndUpDownKeepTheMinutesAtFiftyNineOrBelow() {
        ClockSetScreen clock = show();
        // The cursor is at 2 after "12", and a minute tens of 6 is refused.
        Phone.key('1');
        Phone.key('2');
        Phone.key('6'); // no minute from 60 on
        assertEquals(2, Phone.get(clock, "cursor"));
        // The minute tens run from 0 to 5 and wrap at both ends.
        Phone.key(Phone.DOWN); // 0 wraps down to 5
        assertEquals("12:50", time(clock));
        Phone.key(Phone.UP); // 5 wraps up to 0
        assertEquals("12:00", time(clock));
    }

    @Test
    public void aTimeAlreadyPastMovesToTheNextDay() {
        show();
        Phone.key(Phone.LEFT_SOFT); // 00:00 has always passed
        // Calendar.add rolls over month ends, so the day of month is right even on the last day of
        // a month.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), assertDeadlineAt(0, 0).get(Calendar.DAY_OF_MONTH));
    }
}
