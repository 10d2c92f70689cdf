/*
 * Edits a caller name (upper row) and number (lower row), with activeRow choosing which row keys
 * and the cursor apply to. Paint lays out both rows and records their centre y values in nameRowY
 * and numberRowY. onPointer reads those values, so pointer row selection follows the last paint.
 * Up and down switch rows; other keys except -6 open a native TextBox for the active row, and
 * commandAction copies its text back and restores the canvas. Key -6 refuses an empty name with a
 * timed prompt; otherwise it stores both strings in Main.instance and goes to menu 4.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Screen for entering the caller's name and number.
 */
public final class ContactEditScreen extends SpriteScreen implements CommandListener{

	private boolean initialized = false;

	private ImageAsset boxImage = ImageAsset.getInstance("box");
	private ImageAsset callerImage = ImageAsset.getInstance("caller");
	private ImageAsset numberIcon = ImageAsset.getInstance("number_icon");
	private ImageAsset inputBoxImage = ImageAsset.getInstance("type_in_box");

	private ImageAsset backgroundImage = ImageAsset.getInstance("menu-background");
	private Widget leftSoftKey;

	private int baseOffset;
	private int rowOffset;
	private int numberRowY;
	private int nameRowY;

	private int activeRow;
	/**
	 * Since elapsed starts at 0, this start value keeps elapsed - lastKeyTime at 1000 or more, so
	 * the recent-key branches in paint start off.
	 */
	private int lastKeyTime = -1000;

	private String nameText = "";
	private String numberText = "";

	/**
	 * Constructor
	 */
	public ContactEditScreen() {
		leftSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"),4,1),0);
		// Both offsets are a fifth of the height. With height 320, paint places the name row at
		// 64+64 = 128 and the number row at 160+64 = 224.
		baseOffset = rowOffset = height/5;
	}

	/** Render screen. */
	public final void paint(Graphics g) {
		int xpos;
		// Wider screens keep a half-box gap between the icon box and the input box, as in the
		// clock screen. Screens 128 wide or less drop the gap, so the group is one box plus the
		// input box wide.
		if (GameCanvas.getInstance().getWidth() > 128) {
			xpos = (width - inputBoxImage.getImage().getWidth() - (3 * boxImage.getImage().getWidth() / 2) >> 1) + (3 * boxImage.getImage().getWidth() / 2);
		} else {
			xpos = (width - inputBoxImage.getImage().getWidth() - (boxImage.getImage().getWidth()) >> 1) + boxImage.getImage().getWidth();
		}

		// Draw background.
		g.drawImage(backgroundImage.getImage() ,0,0, Graphics.TOP | Graphics.LEFT);

		leftSoftKey.render(g, 2,GameCanvas.getInstance().getHeight()-2, Graphics.BOTTOM | Graphics.LEFT);
		// The right softkey is drawn as localized text 23 rather than from the softkey image.
		Main.yellowFont.drawString(g, LocalizedStrings.getString(23), GameCanvas.getInstance().getWidth()-2, GameCanvas.getInstance().getHeight()-2, Graphics.BOTTOM | Graphics.RIGHT);

		// The number row is the lower one and the name row the upper one.
		numberRowY = this.height/2+rowOffset;
		// w is that gap; it is zero on narrow screens so the box touches the input box.
		int w = boxImage.getImage().getWidth() / 2;
		if (GameCanvas.getInstance().getWidth() <= 128) {
			w = 0;
		}
		g.drawImage(boxImage.getImage(), xpos - w, numberRowY, Graphics.VCENTER | Graphics.RIGHT);
		// The box's right edge is xpos - w, so subtracting half a box width more centres the icon
		// on the box.
		g.drawImage(numberIcon.getImage(), (xpos - w - (boxImage.getImage().getWidth() / 2)), numberRowY, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(inputBoxImage.getImage(), xpos, numberRowY, Graphics.VCENTER | Graphics.LEFT);
		Main.blackFont.drawString(g, numberText, xpos + 10, numberRowY + Main.blackFont.lineSpacing / 2 - 5, Graphics.BOTTOM | Graphics.LEFT);
		// The row label sits above the input box, its bottom two thirds of the box height above
		// the row centre.
		Main.yellowFont.drawString(g, LocalizedStrings.getString(11), xpos + inputBoxImage.getImage().getWidth() / 2, numberRowY - ((inputBoxImage.getImage().getHeight() << 1) / 3), Graphics.BOTTOM | Graphics.HCENTER);

		nameRowY = height/5+rowOffset;
		g.drawImage(boxImage.getImage(), xpos - w, nameRowY, Graphics.VCENTER | Graphics.RIGHT);
		g.drawImage(callerImage.getImage(), (xpos - w - (boxImage.getImage().getWidth() / 2)), nameRowY, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(inputBoxImage.getImage(), xpos, nameRowY, Graphics.VCENTER | Graphics.LEFT);
		Main.blackFont.drawString(g, nameText, xpos + 10, nameRowY + Main.blackFont.lineSpacing / 2 - 5, Graphics.BOTTOM | Graphics.LEFT);
		Main.yellowFont.drawString(g, LocalizedStrings.getString(9), xpos + inputBoxImage.getImage().getWidth() / 2, nameRowY - ((inputBoxImage.getImage().getHeight() << 1) / 3), Graphics.BOTTOM | Graphics.HCENTER);

		int curOffset;
		String curValue;
		if (activeRow == 0) {
			curOffset = nameRowY;
			curValue = nameText;
		}	else {
			curOffset = numberRowY;
			curValue = numberText;
		}
		// The underline cursor shows for 500 ms out of every 1000 ms, as wide as 'W' and 2 pixels
		// tall.
		if ((elapsed / 500) % 2 == 0) {
			g.setColor(0);
			// Within a second of a key, the cursor sits under the last character instead of after
			// the text.
			if ((elapsed - lastKeyTime) < 1000 && nameText.length() != 0) {
				if (curValue.length() > 0)
				{
					g.fillRect(xpos + 10 + Main.blackFont.stringWidth(curValue.substring(0,curValue.length()-1)), curOffset + Main.blackFont.lineSpacing / 2 - 5, Main.yellowFont.charWidth('W'), 2);
				}
				else
				{
					g.fillRect(xpos + 10, curOffset + Main.blackFont.lineSpacing / 2 - 5, Main.yellowFont.charWidth('W'), 2);
				}
			}
			else
			{
				g.fillRect(xpos + 10 + Main.blackFont.stringWidth(curValue), curOffset + Main.blackFont.lineSpacing / 2 - 5, Main.yellowFont.charWidth('W'), 2);
			}
		}
		// Draws a strip with localized string 25 on a white background, with the character at
		// index 0 highlighted in grey. The strip starts at the x of the name's last character.
		if ((elapsed - lastKeyTime) < 1000 && activeRow == 0) {
			int x_base = xpos + 10 + Main.blackFont.stringWidth(nameText.substring(0,nameText.length()-1));
			int y_base = nameRowY - inputBoxImage.getImage().getHeight()+2*Main.blackFont.lineSpacing;
			g.setColor(0xffffff);
			g.fillRect(x_base,y_base,Main.blackFont.stringWidth(LocalizedStrings.getString(25)),Main.blackFont.lineSpacing);
			g.setColor(0x808080);
			g.fillRect(x_base+Main.blackFont.stringWidth(LocalizedStrings.getString(25).substring(0,(0)%LocalizedStrings.getString(25).length())),y_base,Main.blackFont.charWidth(LocalizedStrings.getString(25).charAt(0%LocalizedStrings.getString(25).length())),Main.blackFont.lineSpacing);
			Main.blackFont.drawString(g,LocalizedStrings.getString(25), x_base, y_base, Graphics.TOP|Graphics.LEFT);
		}
		// Call the super classes paint method.
		super.paint(g);
	}

	/**
	 * Handle keypad navigation of menu.
	 */
	public final void onKey(int key) {
		// Switch between the two rows
		if (key != Canvas.KEY_NUM2 && key != Canvas.KEY_NUM8 && (GameCanvas.getInstance().getGameAction(key) == Canvas.UP || GameCanvas.getInstance().getGameAction(key) == Canvas.DOWN)) {
			activeRow =(activeRow +1)%2;
			return;
		} else if (key == -6) {
			if (nameText.length() == 0) {
				Widget mainWidget = new Widget(LocalizedStrings.getString(22),Main.whiteFont);
				// Positions are 10-bit fixed point, and sprites are drawn from their bottom edge,
				// so (height + h)/2 centres the prompt vertically.
				Tween prompt = new Tween(((width - mainWidget.getWidth() >> 1)) << 10, ((height + (mainWidget.getHeight()) >> 1)) << 10,0,mainWidget);
				addSprite(prompt);
				// The prompt's screen is set by addSprite, so removeTime is set afterwards.
				// SpriteScreen.update drops the sprite 3000 ms later.
				prompt.removeTime=3000+prompt.screen.elapsed;
				return;
			}
			Main.instance.callerNumber = numberText;
			Main.instance.callerName = nameText;
			GameCanvas.setScreen(new MenuScreen(4));
		} else {
			Command okCommand = new Command("OK", Command.OK, 0);
			// The box starts empty with room for 13 characters, so confirming replaces the row's
			// text rather than adding to it.
			TextBox box = new TextBox("", "",13,TextField.ANY);
			box.setCommandListener(this);
			box.addCommand(okCommand);
			if (activeRow == 0) {
				box.setTitle(LocalizedStrings.getString(9));
			}	else {
				box.setTitle(LocalizedStrings.getString(11));
				// The number row limits input to phone-number characters.
				box.setConstraints(TextField.PHONENUMBER);
			}
			Display.getDisplay(Main.instance).setCurrent(box);
		}
	}

	final public void onPointer(int x, int y)
	{
		// A press within one input-box height of a row's centre selects that row. If both rows
		// match, the number row wins because it is checked last.
		if (Math.abs(nameRowY-y) < inputBoxImage.getImage().getHeight()) {
			activeRow = 0;
		}
		if (Math.abs(numberRowY-y) < inputBoxImage.getImage().getHeight()) {
			activeRow = 1;
		}
		Tween obj;
		if((obj = spriteAt(x<<10, y<<10)) != null)
		{
			if (obj.id < 0)
			{
				// Keypad sprites hold a negated character code. The name row takes any character,
				// while the number row keeps only '0' to '9'.
				int index=-obj.id;
				if (activeRow == 0) {
					nameText+=(char)index;
				} else {
					if (index >= '0' && index <= '9') {
						numberText+=(char)index;
					}
				}
			}
		}
	}

	public final void update(int delta)
	{
		super.update(delta);
	}

	/**
	 * The row is chosen by activeRow at the moment the command fires. Full-screen mode is set
	 * again after the canvas is shown.
	 */
	public final void commandAction( Command c, Displayable d) {
			if (activeRow == 1) {
				numberText = ((TextBox)d).getString();
			} else {
				nameText = ((TextBox)d).getString();
			}
		Display.getDisplay(Main.instance).setCurrent(GameCanvas.getInstance());
		GameCanvas.getInstance().setFullScreenMode(true);
	}
}
