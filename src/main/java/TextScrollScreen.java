import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Scrollable text screen that returns to another screen when closed.
 */
public final class TextScrollScreen extends SpriteScreen implements Runnable {
	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	private int firstLine;
	private String[] lines;
	private int textHeight;
	private int centerY;
	private int textWidth;
	private int textX;
	private int textY;
	/** Image asset for background image. */
	private ImageAsset background = ImageAsset.getInstance("menu-background");
	/** Arrow widget. */
	private Widget upArrow;
	/** Arrow widget. */
	private Widget downArrow;
	/** Softkeys. */
	private Widget softKeys;
	/** Background text frame. */
	private static int marginX = GameCanvas.getInstance().getWidth() <= 132 ? 10 : 20;
	/** Background text frame. */
	private static int marginY = GameCanvas.getInstance().getHeight() / 8;
	/** Last pressed key code. */
	private int keyCode;
	/** Scrolling thread. */
	private Thread thread;
	private boolean finished;
	private SpriteScreen returnScreen;
	private BitmapFont font;
	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	/** Create the screen. */
	public TextScrollScreen (String text, SpriteScreen returnScreen) {
		centerY = GameCanvas.getInstance().getHeight() / 2;
		// The up arrow cycles its three frames from 0 to 2, and the down arrow from 2 to 0, over
		// 750 ms.
		upArrow = new Widget(Wave.ramp(new ImageGrid(ImageAsset.getInstance("arrows_up"), 1, 3), 0, 2, 750));
		downArrow = new Widget(Wave.ramp(new ImageGrid(ImageAsset.getInstance("arrows_down"), 1, 3), 2, 0, 750));
		softKeys = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"), 4, 1), 1);

		// Create the text.
		font = Main.blackFont;
		textX = marginX + 4;
		textY = marginY + 4;
		textWidth = GameCanvas.getInstance().getWidth() - 2 * marginX - 8;
		textHeight = GameCanvas.getInstance().getHeight() - 2 * marginY - 8;
		// Wrapping uses the black font's metrics, but the font is then switched to white for
		// drawing and line spacing.
		lines = LocalizedStrings.wrapText(text, font, textWidth);
		this.font = Main.whiteFont;
		this.returnScreen = returnScreen;
		// Short text is centred and the frame shrinks to its lines plus two spare lines; the next
		// line then recentres textY on the screen, overriding this offset.
		if (lines.length * font.lineSpacing < textHeight) {
			textY += (textHeight - lines.length * font.lineSpacing) >> 1;
			textHeight = lines.length * font.lineSpacing + (font.lineSpacing << 1);
		}
		textY = centerY - textHeight / 2;
	}
	/** Render the screen. */
	public final void paint(Graphics g) {
		g.drawImage(background.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (firstLine > 0)
			upArrow.render(g, textX + textWidth / 2, textY, Graphics.BOTTOM | Graphics.HCENTER);
		// The down arrow appears while the lines from firstLine onward fill at least textHeight.
		if (textHeight <= lines.length * font.lineSpacing - firstLine * font.lineSpacing)
			downArrow.render(g, textX + textWidth / 2, textY + textHeight, Graphics.TOP | Graphics.HCENTER);
		font.drawLines(g, this.lines, this.textX, this.textY, Graphics.TOP | Graphics.LEFT,
				this.firstLine, Math.min(textHeight / font.lineSpacing, this.lines.length));
		softKeys.render(g, GameCanvas.getInstance().getWidth() - 2, GameCanvas.getInstance().getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
	/** Start the scrolling thread. */
	public final void onShow() {
		// Only the first call creates the thread; once it has ended after finished was set, later
		// calls do not start another.
		finished = false;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}
	/** Reset the pressed key. */
	public final void onKeyReleased() {
		keyCode = 0;
	}
	/** Handle menu key accesses. */
	public final void onKey(int keyCode) {
		this.keyCode = keyCode;
		if (keyCode == -7 || keyCode == -6
			|| GameCanvas.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			// finished ends the scrolling loop on its next pass.
			finished = true;
			GameCanvas.setScreen(returnScreen);
		}
	}
	/** Scroll the text while a key is held. */
	public final void run () {
		try {
			while (!finished) {
				while (!GameCanvas.active)
					Thread.sleep(50);
				refresh();
				// keyCode holds its value until onKeyReleased clears it, so a single press keeps
				// scrolling on every pass.
				if (keyCode != 0)
					onKeyScroll();
			}
		} catch (Exception e) {
			// Any exception, including an interrupt during the sleep, ends the thread silently.
			return;
		}
	}
	/** Handle scrolling a menu by a key code. */
	private final void onKeyScroll() {
		if (GameCanvas.getInstance().getGameAction(keyCode) == Canvas.UP || keyCode == Canvas.KEY_NUM2)
			if (--firstLine < 1) firstLine = 0;
		if (GameCanvas.getInstance().getGameAction(keyCode) == Canvas.DOWN || keyCode == Canvas.KEY_NUM8)
			if (firstLine < lines.length - 1 && textHeight <= lines.length * font.lineSpacing - firstLine * font.lineSpacing)
				firstLine++;
	}
}
