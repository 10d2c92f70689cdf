/*
 * Opens the games screen from the main menu. It checks that taps on the right and left halves and
 * key 52 change the selection, that a game whose link is EMPTY does nothing, that back returns to
 * the menu, and that re-entering starts at game 0, whose link is handed to the host before the
 * MIDlet ends.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MoreGamesTest {
    static final String URL = "Message: info: MIDlet requests that the device handle the following URL: http://www.studio.example/";

    @Test
    public void gamesStepByKeyAndTapGoBackAndOpenTheirLink() {
        Phone.start();
        Phone.choose(Phone.mainMenu(), LocalizedStrings.getString(4));
        GameSelectScreen games = (GameSelectScreen) Phone.screen();
        // A tap at x 130 picks game 1, a tap at x 40 picks game 0, and key 52 moves from 0 to 1.
        Phone.tap(130, 110);
        assertEquals(1, Phone.get(games, "selected"));
        Phone.tap(40, 110);
        assertEquals(0, Phone.get(games, "selected"));
        Phone.key(52);
        assertEquals(1, Phone.get(games, "selected"));

        Phone.key(Phone.LEFT_SOFT); // game 2 has the link EMPTY: nothing happens
        // The wait gives a request time to reach the log before it is checked to be absent.
        Phone.sleep(300);
        assertSame(games, Phone.screen());
        assertTrue(Phone.midletRunning());
        assertFalse(Phone.log.stream().anyMatch(m -> m.contains("MIDlet requests")));

        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(Phone.screen() instanceof MenuScreen);
        Phone.choose(Phone.screen(), LocalizedStrings.getString(4));
        assertEquals(0, Phone.get(Phone.screen(), "selected"));
        // The first game's link goes through the platform request, which the host logs as URL
        // before the MIDlet stops.
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Phone.log.contains(URL), 2000);
        Phone.waitFor(() -> !Phone.midletRunning(), 2000);
    }
}
