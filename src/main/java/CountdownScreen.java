import javax.microedition.lcdui.Graphics;

/**
 * Show a customized text for set limit time.
 */
public final class CountdownScreen extends SpriteScreen {
	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	/** Image asset for background image. */
	private ImageAsset background = ImageAsset.getInstance("background");
	/** Message to display. */
	private String hintText;
	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	/** Create the screen. */
	public CountdownScreen () {
		GameCanvas.getInstance().setFullScreenMode(false);
		// Below the 600000 ms threshold startTime is treated as a duration and turned into an
		// absolute deadline; larger values are used as they are.
		Main.instance.startTime += Main.instance.startTime <= 600000L ? System.currentTimeMillis() : 0;
		hintText = LocalizedStrings.getString(24);
	}
	/** Render the screen. */
	public final void paint(Graphics g) {
		g.drawImage(background.getImage(), 0, height >> 1, Graphics.VCENTER | Graphics.LEFT);
		// Remaining time in ms; it is negative once the deadline has passed, until update switches
		// screens.
		long ms = Main.instance.startTime - System.currentTimeMillis();
		String h = "" + (ms / (1000 * 60 * 60));
		String m = "" + ((ms / (1000 * 60)) % 60);
		if (m.length() == 1) m = '0' + m;
		String s = "" + ((ms / 1000) % 60);
		if (s.length() == 1) s = '0' + s;
		String time = ms / (1000 * 60 * 60) > 0 ? h + ":" + m + ":" + s : m + ":" + s;

		// Insert the remaining time into the hint text.
		int index = hintText.indexOf("XX:XX");
		// indexOf returns -1 if the text lacks "XX:XX", and substring then throws.
		String s1 = hintText.substring(0, index);
		s1 += time;
		s1 += hintText.substring(index + 5, hintText.length());
		String[] lines = LocalizedStrings.wrapText(s1, Main.whiteFont, width * 9 / 10);
		Main.whiteFont.drawLines(g, lines, GameCanvas.getInstance().getWidth() / 2, GameCanvas.getInstance().getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER, 0, lines.length);
	}
	/** Update the screen. */
	public final void update(final int elapsedMilliseconds) {
		// Once the deadline is reached, resume is requested and the incoming call screen replaces
		// this one.
		if (System.currentTimeMillis() >= Main.instance.startTime) {
			Main.instance.resumeRequest();
			GameCanvas.setScreen(new IncomingCallScreen());
		}
	}
}
