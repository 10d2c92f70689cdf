/*
 * Leaves the splash with FIRE, chooses the entry with string 5 in the main menu, and waits up to 2
 * s for the MIDlet to stop.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class QuitTest {
    @Test
    public void quitEndsTheMidlet() {
        Phone.start();
        Phone.key(Phone.FIRE);
        assertTrue(Phone.midletRunning());
        Phone.choose(Phone.screen(), LocalizedStrings.getString(5));
        Phone.waitFor(() -> !Phone.midletRunning(), 2000);
    }
}
