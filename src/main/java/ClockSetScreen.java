/*
 * Lets the user set a 24-hour time as four digits, HH:MM, with one digit position selected at a
 * time. Number keys fill the selected position and move the cursor right; left and right move the
 * cursor; up and down step the selected digit with wrap-around. Each key handler keeps the hour at
 * 23 or below and the minute tens at 5 or below. The paint method hides the selected digit for
 * part of each cycle so it blinks. On key -6 the chosen time is turned into the next matching
 * moment and stored in Main.instance.startTime before moving to menu 5.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ClockSetScreen extends SpriteScreen {
	/**
	 * Set by the first pointer press, which only builds the keypad and returns.
	 */
	private boolean initialized = false;

	private ImageAsset boxImage = ImageAsset.getInstance("box");
	private ImageAsset timeImage = ImageAsset.getInstance("time");
	private ImageAsset runnerImage = ImageAsset.getInstance("runner");
	private ImageAsset inputBoxImage = ImageAsset.getInstance("type_in_box");

	private ImageAsset backgroundImage = ImageAsset.getInstance("menu-background");
	private Widget leftSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"),4,1),0);
	private Widget rightSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"),4,1),1);

	/**
	 * The four digits start at zero, so the screen opens at 00:00.
	 */
	private int hourTens;
	private int hourOnes;
	private int minuteTens;
	private int minuteOnes;

	/**
	 * Selected digit: 0 and 1 are the hour tens and ones, 2 and 3 the minute tens and ones.
	 */
	private int cursor;

	public final void paint(Graphics g) {
		// Left edge of the input box, chosen so that one and a half box widths plus the input box
		// are centred as a group. Because `>>` binds looser than `-`, the whole difference is
		// halved. With width 240, input 120 and box 40: (240-120-60)>>1 = 30, and 30+60 = 90.
		int xpos = (width - inputBoxImage.getImage().getWidth() - 3 * boxImage.getImage().getWidth() / 2 >> 1) + 3 * boxImage.getImage().getWidth() / 2;

		// Draw background.
		g.drawImage(backgroundImage.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);

		leftSoftKey.render(g, 2,GameCanvas.getInstance().getHeight()-2, Graphics.BOTTOM | Graphics.LEFT);
		rightSoftKey.render(g, GameCanvas.getInstance().getWidth()-2,GameCanvas.getInstance().getHeight()-2, Graphics.BOTTOM | Graphics.RIGHT);

		// The box ends half a box width left of the input box, and the time icon is centred at
		// xpos minus one box width, which is the box's centre.
		g.drawImage(boxImage.getImage(), xpos - boxImage.getImage().getWidth() / 2, height >> 1, Graphics.VCENTER | Graphics.RIGHT);
		g.drawImage(timeImage.getImage(), xpos - boxImage.getImage().getWidth(), height >> 1, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(inputBoxImage.getImage(), xpos, height >> 1, Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(runnerImage.getImage(), GameCanvas.getInstance().getWidth() / 2, GameCanvas.getInstance().getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);

		// The selected digit is skipped whenever (elapsed/500)%3 is 0, so it disappears for 500 ms
		// out of every 1500 ms.
		if (cursor != 0 || (elapsed / 500) % 3 != 0) {
			Main.blackFont.drawString(g, hourTens + "", xpos + 10, (height + Main.blackFont.lineSpacing >> 1) - 5, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (cursor != 1 || (elapsed / 500) % 3 != 0) {
			// Each digit's x offset is the width of the text before it in "00:00", so the layout
			// follows the font's own digit widths.
			Main.blackFont.drawString(g, hourOnes + "", xpos + 10 + Main.blackFont.stringWidth("0"), (height + Main.blackFont.lineSpacing >> 1) - 5, Graphics.BOTTOM | Graphics.LEFT);
		}
		Main.blackFont.drawString(g, ":", xpos + 10 + Main.blackFont.stringWidth("00"), (height + Main.blackFont.lineSpacing >> 1) - 5, Graphics.BOTTOM | Graphics.LEFT);
		if (cursor != 2 || (elapsed / 500) % 3 != 0) {
			Main.blackFont.drawString(g, minuteTens + "", xpos + 10 + Main.blackFont.stringWidth("00:"), (height + Main.blackFont.lineSpacing >> 1) - 5, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (cursor != 3 || (elapsed / 500) % 3 != 0) {
			Main.blackFont.drawString(g, minuteOnes + "", xpos + 10 + Main.blackFont.stringWidth("00:0"), (height + Main.blackFont.lineSpacing >> 1) - 5, Graphics.BOTTOM | Graphics.LEFT);
		}

		super.paint(g);
	}

	public final void update(int timeDelta) {
		super.update(timeDelta);
	}

	public final void onPointer(int x, int y) {
		/*  If not init'ed, then do initialization  */
		if (!initialized) {
			ImageAsset box = ImageAsset.getInstance("box");
			Widget inner = new Widget(box.getImage().getWidth(), box.getImage().getHeight());
			inner.addChild(0, box.getImage().getHeight(), new Widget(box));
			GameCanvas.drawWrappedText(this, "1234567890", inner, 3, 3);
			initialized = true;
			return;
		}
		// Pointer coordinates are shifted by 10 bits to match the sprites' fixed-point positions.
		Tween t = spriteAt(x << 10, y << 10);
		if (t != null) {
			if (t.id < 0) {
				// Keypad sprites carry a negated character code in id, so negating it gives the
				// key code back.
				GameCanvas.getInstance().keyPressed(-t.id);
				return;
			}
		}
	}

	public final void onKey(int key) {

		// The checks run from cursor 3 down to 0 so a cursor++ cannot drop into a later block on
		// the same key. A digit over the limit is ignored and the cursor stays put. For example,
		// after a 2 in the hour tens, typing 5 leaves the hour ones unchanged.
		if (key >= '0' && key <= '9') {
			int digit = key - '0';
			if (cursor == 3) {
				minuteOnes = digit;
			}
			if (cursor == 2 && digit < 6) {
				minuteTens = digit;
				cursor++;
			}
			if (cursor == 1 && (hourTens != 2 || digit < 4)) {
				hourOnes = digit;
				cursor++;
			}
			if (cursor == 0 && digit < 3) {
				hourTens = digit;
				cursor++;
				// Turning 19 into 29 would go past 23, so the ones digit is reset, giving 20.
				if (hourTens == 2 && hourOnes > 3) {
					hourOnes = 0;
				}
			}
			return;
		}

		// Move cursor left
		if (GameCanvas.getInstance().getGameAction(key) == Canvas.LEFT) {
			// Adding 3 modulo 4 steps back one position and wraps, so 0 becomes 3.
			cursor = (cursor + 3) % 4;
		}

		// Move cursor right
		if (GameCanvas.getInstance().getGameAction(key) == Canvas.RIGHT) {
			cursor = (cursor + 1) % 4;
		}

		// Move the selected number up.
		if (GameCanvas.getInstance().getGameAction(key) == Canvas.UP) {
			if (cursor == 3) {
				minuteOnes = (minuteOnes + 1) % 10;
			}
			if (cursor == 2) {
				minuteTens = (minuteTens + 1) % 6;
			}
			if (cursor == 1) {
				hourOnes++;
				// Keep the hour at 23 or below
				if (hourTens == 2) {
					// At 23, stepping up gives 24 % 4 = 0, so the hour wraps to 20.
					hourOnes = hourOnes % 4;
				} else {
					hourOnes %= 10;
				}
			}
			if (cursor == 0) {
				hourTens = (hourTens + 1) % 3;
				if (hourTens == 2 && hourOnes > 3) {
					hourOnes = 0;
				}
			}
		}

		// Move the selected number down.
		if (GameCanvas.getInstance().getGameAction(key) == Canvas.DOWN) {
			if (cursor == 3) {
				// Adding base minus one steps down with wrap. Here 0 becomes 9; the lines below
				// turn minute tens 0 into 5, hour ones 0 into 3 (or 9) and hour tens 0 into 2.
				minuteOnes = (minuteOnes + 9) % 10;
			}
			if (cursor == 2) {
				minuteTens = (minuteTens + 5) % 6;
			}
			if (cursor == 1) {
				if (hourTens == 2) {
					hourOnes = (hourOnes + 3) % 4;
				} else {
					hourOnes = (hourOnes + 9) % 10;
				}
			}
			if (cursor == 0) {
				hourTens = (hourTens + 2) % 3;
				if (hourTens == 2 && hourOnes > 3) {
					hourOnes = 0;
				}
			}
		}

		// Handle "Cancel"
		if (key == -7) {
			// Go back to the time menu.
			GameCanvas.setScreen(new MenuScreen(4));
		}

		// Handle "Done"
		if (key == -6) {
			// The Calendar starts at the current moment, so only the hour and minute change and
			// the date, seconds and milliseconds stay as they are.
			Calendar r = Calendar.getInstance();
			r.set(Calendar.HOUR_OF_DAY, hourTens * 10 + hourOnes);
			r.set(Calendar.MINUTE, (minuteTens * 10 + minuteOnes));
			if (r.before(Calendar.getInstance())) {
				// A time already past today moves one day later: with the clock at 22:00, 07:30
				// becomes tomorrow's 07:30.
				Main.instance.startTime = r.getTime().getTime() + 86400000L; // Put it in the next day.
			} else {
				Main.instance.startTime = r.getTime().getTime();
			}
			GameCanvas.setScreen(new MenuScreen(5));
		}

	}
}
