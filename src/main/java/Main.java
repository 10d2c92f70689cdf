import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {

    public Main() {
	// The static field is set before any getAppProperty call, so the JAD lookups below go through
	// it.
	Main.instance = this;
	String app;
        if ((app = Main.instance.getAppProperty("Get-More-Games")) != null && app.equals("enabled")) {
	    /* remember that the more-games link is enabled */
            Main.moreGamesEnabled = true;
	    /* count how many URLs are provided */
            while (Main.instance.getAppProperty("MoreGamesURL" + (Main.moreGamesCount + 1)) != null) {
		Main.moreGamesCount++;
	    }
	}

        // The canvas singleton is built during GameCanvas class initialisation, which also starts
        // its game thread; here it only becomes the displayed screen.
        Display.getDisplay(Main.instance).setCurrent(GameCanvas.getInstance());
        /* show the splash image first */
	GameCanvas.setScreen(new SplashScreen(ImageAsset.getInstance("splash")));
        // The splash screen is installed before the loop is unpaused, so the first update never
        // sees a null screen.
        GameCanvas.getInstance().dirty = false;
        /* Starts game loop */
        GameCanvas.getInstance().paused = false;
    }

    public void startApp() {
        /* Enable drawing */
        GameCanvas.getInstance().visible = true;
    }

    public void pauseApp() {
        /* Disable drawing */
        GameCanvas.getInstance().visible = false;
    }

    public void destroyApp(final boolean unconditional) {
        notifyDestroyed();
    }

    static Main instance;
    String callerName;
    String ringtone;
    String callerNumber;
    long startTime;
    static BitmapFont whiteFont;
    static BitmapFont blackFont;
    static BitmapFont yellowFont;
    static boolean moreGamesEnabled = false;
    static int moreGamesCount = 0;
    
    static {
        // The same atlas is tinted three times, giving white, black and yellow fonts that share
        // one glyph table.
        Main.whiteFont = new BitmapFont(ImageAsset.tint(ImageAsset.getInstance("font").getImage(), 0xFFFFFF), "font");
        Main.blackFont = new BitmapFont(ImageAsset.tint(ImageAsset.getInstance("font").getImage(), 0), "font");
        Main.yellowFont = new BitmapFont(ImageAsset.tint(ImageAsset.getInstance("font").getImage(), 0xFFFF00), "font");
    }
}
