import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Incoming call from the entered caller, with ringtone and vibration; any command or soft key
 * quits the application.
 */
public final class IncomingCallScreen extends SpriteScreen implements CommandListener {
	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	/** Command to trigger menu action. */
	private Command okCommand = new Command("", Command.OK, 0);
	/** Command to cancel menu action. */
	private Command backCommand = new Command("", Command.BACK, 1);
	/** Animated pointer. */
	private ImageAsset arrowSprite;
	/** Handset image. */
	private ImageAsset handySprite;
	/** Small phone image. */
	private ImageAsset phoneSprite;
	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	/** Initialize the menu. */
	public IncomingCallScreen () {
		// The three images are fetched once here, not on every paint.
		arrowSprite = ImageAsset.getInstance("arrow");
		handySprite = ImageAsset.getInstance("Handy");
		phoneSprite = ImageAsset.getInstance("mopbile_phone_small");
		// The ringtone chosen in the ringtone menu starts before this screen's listener and
		// commands are registered on the canvas.
		GameCanvas.playMusic(Main.instance.ringtone);
		GameCanvas.getInstance().setCommandListener(this);
		// Both commands have empty labels and commandAction quits whichever is pressed, so type
		// and priority only affect where the platform places them.
		GameCanvas.getInstance().addCommand(okCommand);
		GameCanvas.getInstance().addCommand(backCommand);
	}
	/** Render the menu. */
	public final void paint(Graphics g) {
		g.setColor(0);
		// The fill covers the canvas's full size, while the layout below uses the screen's own
		// width and height.
		g.fillRect(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
		int w = width;
		int h = height;
		// Offsets are a tenth of the screen, e.g. 17 and 22 on 176x220.
		int xOffset = w / 10;
		int yOffset = h / 10;
		int nameWidth = Main.whiteFont.stringWidth(Main.instance.callerName);
		// Handset image with moving arrow.
		g.drawImage(handySprite.getImage(), xOffset, yOffset, Graphics.LEFT | Graphics.TOP);
		// A 60-pixel-wide handset gives a 6-pixel step.
		int distToTitle = handySprite.getImage().getWidth() / 10;
		// The arrow moves distToTitle pixels every 500 ms, starting distToTitle to the right of
		// the handset and stepping back toward it, then wrapping. A zero distToTitle, from a
		// handset under 10 pixels wide, makes the modulo divide by zero.
		int arrowX = xOffset + handySprite.getImage().getWidth() + distToTitle - (this.elapsed * distToTitle / 500) % distToTitle;
		int arrowY = yOffset + handySprite.getImage().getHeight() / 2;
		g.drawImage(arrowSprite.getImage(), arrowX, arrowY, Graphics.LEFT | Graphics.VCENTER);
		// Caller name and number.
		int textWidth = phoneSprite.getImage().getWidth() + nameWidth;
		// The phone and name row starts a tenth of the handset height below the handset.
		int nameY = yOffset + handySprite.getImage().getHeight() * 11 / 10;
		// The phone image and name are centred as one row; a row wider than w gives a negative x
		// and is clipped on the left.
		g.drawImage(phoneSprite.getImage(),
				(w - textWidth) / 2, nameY, Graphics.LEFT | Graphics.TOP);
		// The name is vertically centred on the middle of the phone image.
		Main.whiteFont.drawString(g, Main.instance.callerName, (w - textWidth) / 2 + phoneSprite.getImage().getWidth(),
				nameY + phoneSprite.getImage().getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
		// The number line is drawn only for a non-null, non-empty number.
		if (Main.instance.callerNumber != null && Main.instance.callerNumber.length() > 0) Main.whiteFont.drawString(g, "+" + Main.instance.callerNumber, w / 2, nameY + phoneSprite.getImage().getHeight(), Graphics.TOP | Graphics.HCENTER);
		// Labels for the two soft keys, inset 2 pixels from the bottom corners.
		Main.whiteFont.drawString(g, LocalizedStrings.getString(20), 2, h - 2, Graphics.BOTTOM | Graphics.LEFT);
		Main.whiteFont.drawString(g, LocalizedStrings.getString(21), w - 2, h - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
	/** Update the animation state. */
	public final void update (int elapsedMilliseconds) {
		// Must run before the check below, which treats elapsed as already including this frame's
		// elapsedMilliseconds.
		super.update(elapsedMilliseconds);
		// Vibrates each time elapsed crosses a multiple of 800 ms, at most once per update even
		// after a long frame.
		if (this.elapsed / 800 != (this.elapsed - elapsedMilliseconds) / 800)
			GameCanvas.vibrate();
	}
	/** Handle menu key accesses. */
	public final void onKey(int keyCode) {
		// -6 and -7 are the soft key codes this code handles, the same ones TextScrollScreen
		// treats as close.
		if (keyCode == -7 || keyCode == -6)
			Main.instance.destroyApp(true);
	}
	/** Handle menu commands. */
	public final void commandAction (Command command, Displayable displayable) {
		// Every command quits the application, whichever one it is.
		Main.instance.destroyApp(true);
	}
}
