/*
 * Builds a vertically scrolling list of menu items chosen by the type given to the constructor,
 * one Tween sprite per item. Only the selected item and its two neighbours, wrapping at the ends,
 * are placed on screen; the others wait off screen. onKey ignores its argument and reads
 * GameCanvas.keyState bits: 1 moves up, 2 moves down, 0x10 selects. Movement slides items to fixed
 * slots over 500 ms, and selection acts by mode, changing settings and opening the next screen.
 * GameCanvas.lastKey -7 goes back. onPointer turns a tap on a visible item into one of those bits
 * and calls onKey(0).
 */
import javax.microedition.lcdui.Graphics;

/**
 * Multi-purpose menu screen
 */
public final class MenuScreen extends SpriteScreen {
	


	/**
	 * Indexed by the selected item in mode 5, whose four items line up with these four files.
	 */
	private static final String[] RINGTONE_FILES = {
		"iphonering.mid", "office_phone.mid", "old_phone_1.mid", "oldphone.mid"
	};
	/**
	 * Item labels. Mode 2 dispatches by comparing them with localized strings.
	 */
	private String[] items;

	private ImageAsset inputBoxImage = ImageAsset.getInstance("type_in_box");

	private ImageAsset backgroundImage = ImageAsset.getInstance("menu-background");

	/**
	 * Both arrows use the three frames of a 1x3 grid, the up arrow ramped from 0 to 2 and the down
	 * arrow from 2 to 0, with 750.
	 */
	private Widget upArrow = new Widget(Wave.ramp(new ImageGrid(ImageAsset.getInstance("arrows_up"),1,3),0,2,750));
	private Widget downArrow = new Widget(Wave.ramp(new ImageGrid(ImageAsset.getInstance("arrows_down"),1,3),2,0,750));
	private Widget leftSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"),4,1),0);
	private Widget rightSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"),4,1),1);

	/**
	 * One Tween per item, in item order; item i also carries id 100 + i so a pointer hit can be
	 * mapped back to its index.
	 */
	private Tween[] itemSprites;
	private int selectedIndex;
	/**
	 * The constructor's type, used later for selection, back handling and the softkeys shown.
	 */
	private int mode;
	/**
	 * Fixed-point bottom-edge y of the slots for the previous and next items, computed once in
	 * setItems and reused by every slide.
	 */
	private int previousItemY;
	private int nextItemY;

	/**
	 * Constructor
	 * @param type Type of menu.  By using this parameter, the menu determines which list of items
	 * to display.
	 */
	public MenuScreen(int type) {
		// Setup menu items.
		if (type == 1) {
			// Types 1 and 3 both list the language names; they differ only in what happens after a
			// choice.
			setItems(LocalizedStrings.languageNames);
		} else if (type == 2) {
			// With more games enabled, string 4 is added at the front. Mode 2 dispatch compares
			// labels, so this shift does not change which action an item triggers.
			if (Main.moreGamesEnabled) {
				setItems(new String[] {
							 LocalizedStrings.getString(4), LocalizedStrings.getString(1), LocalizedStrings.getString(2),
							 LocalizedStrings.getString(3), LocalizedStrings.getString(6), LocalizedStrings.getString(5)
						 });
			} else {
				setItems(new String[] {
							 LocalizedStrings.getString(1), LocalizedStrings.getString(2),
							 LocalizedStrings.getString(3), LocalizedStrings.getString(6), LocalizedStrings.getString(5)
						 });
			}
		} else if (type == 3) {
			setItems(LocalizedStrings.languageNames);
		} else if (type == 4) {
			setItems(new String[] {
						 LocalizedStrings.getString(10),
						 "10 " + LocalizedStrings.getString(12),
						 "30 " + LocalizedStrings.getString(12),
						 "1 " + LocalizedStrings.getString(13),
						 "5 " + LocalizedStrings.getString(13),
						 "10 " + LocalizedStrings.getString(13),
					 });
		} else if (type == 5) {
			setItems(new String[] {
						 LocalizedStrings.getString(14),
						 LocalizedStrings.getString(17),
						 LocalizedStrings.getString(15),
						 LocalizedStrings.getString(16)
					 });
		}
		mode = type;
	}

	/**
	 * Sprites are added in item order, so item i sits at index i of itemSprites and carries id 100
	 * + i.
	 */
	private void setItems(String[] itemsIn) {
		items = itemsIn;


		itemSprites = new Tween[itemsIn.length];
		// Prep menu entry sprites
		for (int i = 0; i < itemsIn.length; i++) {
			BitmapFont curFont = Main.blackFont;
			Widget item = new Widget(inputBoxImage.getImage().getWidth(),inputBoxImage.getImage().getHeight());

			// Children are placed by their bottom edge, so y = height puts the box at the top of
			// the item. The label is centred horizontally, with its bottom at (height +
			// lineSpacing)/2.
			item.addChild(0, item.getHeight(), new Widget(inputBoxImage));
			item.addChild((item.getWidth()-curFont.stringWidth(itemsIn[i]))>>1, (item.getHeight()+curFont.lineSpacing)>>1, new Widget(itemsIn[i], curFont));
			// x is the centred left edge, shifted into 10-bit fixed point. y stays 0 until a slot
			// is assigned below.
			Tween wrapper = new Tween(((width-item.getWidth())>>1)<<10, 0, 0, item);

			// Give each menu item an identifier for pointer lookup.
			wrapper.id = 100 + i;
			addSprite(wrapper);
			itemSprites[i] = wrapper;
		}
		// Centres the selected item: its bottom edge is (H - h)/2 + h. With H 320 and h 40, that
		// is 180 pixels.
		itemSprites[selectedIndex].posY = (((height<<10) - itemSprites[selectedIndex].getFixedHeight())/2+itemSprites[selectedIndex].getFixedHeight());

		// The next slot is a fifth of the height lower, 140 + 64 + 40 = 244, and the previous slot
		// a fifth higher, 140 - 64 + 40 = 116. The last item fills the previous slot because the
		// list wraps.
		nextItemY = (((height<<10) - itemSprites[selectedIndex].getFixedHeight())/2+(height<<10)/5+itemSprites[selectedIndex+1].getFixedHeight());
		itemSprites[selectedIndex+1].posY = nextItemY;
		previousItemY = (((height<<10) - itemSprites[selectedIndex].getFixedHeight())/2-(height<<10)/5+itemSprites[itemSprites.length-1].getFixedHeight());
		itemSprites[itemSprites.length-1].posY = previousItemY;

		// Both arrows are centred horizontally. The up arrow's bottom is half its height above the
		// selected item's top; the down arrow sits 3 pixels plus its height below the item's
		// bottom.
		this.addSprite(new Tween(((GameCanvas.getInstance().getWidth()-downArrow.getWidth()<<10)>>1) ,(((height-(itemSprites[selectedIndex].getFixedHeight()>>10))/2-upArrow.getHeight()/2)<<10), 0, upArrow));
		this.addSprite(new Tween(((GameCanvas.getInstance().getWidth()-downArrow.getWidth()<<10)>>1) ,(3+(height+(itemSprites[selectedIndex].getFixedHeight()>>10))/2+downArrow.getHeight())<<10, 0, downArrow));

	}

	/** Render menu to screen. */
	public final void paint(Graphics g) {
		// Draw background.
		g.drawImage(backgroundImage.getImage() ,0,0, Graphics.TOP | Graphics.LEFT);

		// Draw sprite contents
		super.paint(g);

		// Modes 3, 4 and 5 have back handling in onKey and show a right softkey. Mode 5 also shows
		// string 18 when no music is playing and string 19 while it plays.
		leftSoftKey.render(g, 2, GameCanvas.getInstance().getHeight()-2, Graphics.BOTTOM | Graphics.LEFT);
		if (mode == 3 || mode == 5 || mode == 4) {
			rightSoftKey.render(g,GameCanvas.getInstance().getWidth()-2, GameCanvas.getInstance().getHeight()-2, Graphics.BOTTOM | Graphics.RIGHT);
		}
		if (mode == 5) {
			if (GameCanvas.music == null) {
				Main.whiteFont.drawString(g,LocalizedStrings.getString(18), width >> 1,height,Graphics.HCENTER|Graphics.BOTTOM);
			} else {
				Main.whiteFont.drawString(g,LocalizedStrings.getString(19), width >> 1,height,Graphics.HCENTER|Graphics.BOTTOM);
			}
		}

	}


	/**
	 * Handle keypad navigation of menu.
	 */
	public final void onKey(int key) {
		// Move up, if possible
		int oldIndex = selectedIndex;
		// With more than two items, the item below slides off the bottom, and the item two above
		// is parked fully above the screen (bottom at -h) so it can slide into the previous slot.
		if ((GameCanvas.keyState & 1) != 0) {
			if (items.length > 2) {
				itemSprites[(selectedIndex+1)%itemSprites.length].start(itemSprites[(selectedIndex+1)%itemSprites.length].posX, (height<<10) + ((itemSprites[(selectedIndex+1)%itemSprites.length].getFixedHeight())<<1), 500);
				itemSprites[(selectedIndex+itemSprites.length-2)%itemSprites.length].posY = (-itemSprites[(selectedIndex+itemSprites.length-2)%itemSprites.length].getFixedHeight());
			}
			// Adding length - 1 before the modulo steps back and wraps, so 0 becomes the last
			// index.
			selectedIndex = (selectedIndex + items.length - 1) % items.length;
		}

		// Move down, if possible.
		if ((GameCanvas.keyState & 2) != 0) {
			if (items.length > 2) {
				// Mirror of moving up: the previous item slides off the top, and the item two
				// below is parked two heights below the screen.
				itemSprites[(selectedIndex+itemSprites.length-1)%itemSprites.length].start(itemSprites[(selectedIndex+itemSprites.length-1)%itemSprites.length].posX, -itemSprites[(selectedIndex+itemSprites.length-1)%itemSprites.length].getFixedHeight(), 500);
				itemSprites[(selectedIndex+2)%itemSprites.length].posY = (height<<10)+(itemSprites[(selectedIndex+2)%itemSprites.length].getFixedHeight()<<1);
			}
			selectedIndex = (selectedIndex + 1) % items.length;
		}

		// Slide the selected item and its neighbours into place.
		if (oldIndex != selectedIndex) {

			// start moves each sprite toward its target over 500 ms, with SpriteScreen.update
			// doing the interpolation.
			itemSprites[(selectedIndex)%itemSprites.length].start(itemSprites[(selectedIndex)%itemSprites.length].posX, ((height<<10)-itemSprites[(selectedIndex)%itemSprites.length].getFixedHeight())/2+itemSprites[(selectedIndex)%itemSprites.length].getFixedHeight(), 500);
			itemSprites[(selectedIndex+1)%itemSprites.length].start(itemSprites[(selectedIndex+1)%itemSprites.length].posX, nextItemY, 500);
			itemSprites[(selectedIndex+itemSprites.length-1)%itemSprites.length].start(itemSprites[(selectedIndex+itemSprites.length-1)%itemSprites.length].posX, previousItemY, 500);

		}

		// Handle selection of item
		if ((GameCanvas.keyState & 0x10) != 0) {
			// Get the item index. (May be ignored, depending on what to do)
			int index = selectedIndex;

			// The label lets case 0 of the inner switch leave the outer switch too, which skips
			// the move to menu 5 after it.
			selection:
			switch (mode) {
		case 1:
			// Apply the chosen language.
			LanguageStore.setLanguage(selectedIndex);
			// Go to the splash screen.
			GameCanvas.setScreen(new SplashScreen(ImageAsset.getInstance("splash")));
			break;
		case 2:
			if (items[index].equals(LocalizedStrings.getString(4))) {
				// Go to the game selection screen
				GameCanvas.setScreen(new GameSelectScreen());
			}
			if (items[index].equals(LocalizedStrings.getString(3))) {
				// Go to the scrolling text screen
				GameCanvas.setScreen(
					new TextScrollScreen(LocalizedStrings.getString(7), this)
				);
			}
			if (items[index].equals(LocalizedStrings.getString(2))) {
				// Go to the scrolling text screen
				GameCanvas.setScreen(
					new TextScrollScreen(LocalizedStrings.getString(8), this)
				);
			}
			if (items[index].equals(LocalizedStrings.getString(6))) {
				// Go to the language menu
				GameCanvas.setScreen(new MenuScreen(3));
			}
			if (items[index].equals(LocalizedStrings.getString(5))) {
				// Exit the application
				Main.instance.destroyApp(true);
			}
			if (items[index].equals(LocalizedStrings.getString(1))) {
				// Go to the contact entry screen
				GameCanvas.setScreen(new ContactEditScreen());

			}
			break;
		case 3:
			// Apply the chosen language.
			LanguageStore.setLanguage(selectedIndex);
			// Go to the start menu.
			GameCanvas.setScreen(new MenuScreen(2));
			break;
		case 4:
			switch (index) {
			case 0:
				GameCanvas.setScreen(new ClockSetScreen());
				break selection;
			case 1:
				// Each value is the item's leading number times 1000 for string 12 items and times
				// 60000 for string 13 items. For example, "5 " with string 13 gives 300000.
				Main.instance.startTime = 10000L;
				break;
			case 2:
				Main.instance.startTime = 30000L;
				break;
			case 3:
				Main.instance.startTime = 60000L;
				break;
			case 4:
				Main.instance.startTime = 300000L;
				break;
			case 5:
				Main.instance.startTime = 600000L;
				break;
			}
			GameCanvas.setScreen(new MenuScreen(5));
			break;
		case 5:
			// A plain select that did not come from key -6 toggles a preview of the item's
			// ringtone. A select with key -6 stops any preview, stores the chosen file and opens
			// the countdown.
			if (GameCanvas.keyState == 1 << 4 && GameCanvas.lastKey != -6) {
				if (GameCanvas.music == null) {
					GameCanvas.playMusic(RINGTONE_FILES[index]);
				} else {
					GameCanvas.stopMusic();
				}
				break;
			}
			GameCanvas.stopMusic();
			Main.instance.ringtone = RINGTONE_FILES[index];
			GameCanvas.setScreen(new CountdownScreen());
			break;
			}
		}

		// Handle back action.
		if (GameCanvas.lastKey == -7) {
			switch (mode) {
			case 3:
				GameCanvas.setScreen(new MenuScreen(2));
				break;
			case 4:
				GameCanvas.setScreen(new ContactEditScreen());
				break;
			case 5:
				GameCanvas.stopMusic();
				GameCanvas.setScreen(new MenuScreen(4));
				break;
			}
		}
	}

	final public void onPointer(int x, int y)
	{
		Tween obj;
		if((obj = spriteAt(x<<10, y<<10)) != null)
		{
			// The upper bound lets through 100 + items.length, which is one past the last item's
			// id.
			if(obj.id >= 100 && obj.id <= 100+items.length)
			{
				// keyState is overwritten rather than combined, so exactly one action reaches
				// onKey for a tapped neighbour or selected item.
				int index=(obj.id - 100);
				// Neighbours wrap around the ends of the list, as in onKey.
				if(index == (selectedIndex+items.length-1)%items.length)
				{
					GameCanvas.keyState = 1;
				}
				if(index == (selectedIndex+1)%items.length)
				{
					GameCanvas.keyState = 2;
				}
				if(index == selectedIndex)
				{
					GameCanvas.keyState = 16;
				}
				onKey(0);
			}
		}
	}
}
