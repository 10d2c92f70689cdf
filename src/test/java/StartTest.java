/*
 * Checks that the splash gives way to the main menu either on key 53, the keypad 5, or by itself
 * after about two seconds of screen time. The first menu it leads to lists the entry with string
 * 4.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashLeadsToMainMenuByKeyOrAfterTwoSeconds() {
        Phone.start();
        assertTrue(Phone.screen() instanceof SplashScreen);
        Phone.key(53);
        assertTrue(Phone.screen() instanceof MenuScreen);
        String[] items = (String[]) Phone.get(Phone.screen(), "items");
        assertTrue(Arrays.asList(items).contains(LocalizedStrings.getString(4)));

        GameCanvas.setScreen(new SplashScreen(ImageAsset.getInstance("splash")));
        // At 1500 ms the splash still shows, and the switch must come within 3 s after that.
        Phone.sleep(1500);
        assertTrue(Phone.screen() instanceof SplashScreen);
        Phone.waitFor(() -> Phone.screen() instanceof MenuScreen, 3000); // a stall over 100 ms is not screen time
    }
}
