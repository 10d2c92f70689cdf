import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base screen holding a display list of Tweens, with positions stored as fixed point shifted left
 * by 10.
 */
public class SpriteScreen {
	Vector sprites = new Vector();
	int width = GameCanvas.getInstance().getWidth();
	int height = GameCanvas.getInstance().getHeight();
	int elapsed;

	/**
	 * Scans back to front so the sprite painted last, which is on top, wins; posY is the bottom
	 * edge.
	 */
	public final Tween spriteAt(int x, int y) {
		// Search for the first intersecting sprite, scanning from end to beginning.
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Tween t = getSprite(i);
			// If within the left and top of sprite, and to the left of right side, return match.
			if (x >= t.posX && x < t.posX + (t.content.getWidth() << 10)
					&& y <= t.posY && y > t.posY - t.getFixedHeight()
			   ) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Clears the canvas's active flag before asking for a repaint.
	 */
	public static void refresh() {
		// Force repaint.
		GameCanvas.active = false;
		GameCanvas.getInstance().repaint();
	}

	public void paint(Graphics g) {
		// Draw all sprites in list order.
		for (int i = 0; i < sprites.size(); i++) {
			Tween t = getSprite(i);
			t.content.render(g, t.posX >> 10, t.posY >> 10, Graphics.BOTTOM | Graphics.LEFT);
		}
	}

	//---------------------------------------------------------------------------------
	/**
	 * Update all objects in the display list.
	 */
	public void update(int timeDelta) {
		elapsed += timeDelta;
		Enumeration en = sprites.elements();

		while (en.hasMoreElements()) {
			Tween t = (Tween)en.nextElement();

			// Update the animation...
			t.content.advance(timeDelta);

			// A duration of 0 means no movement is in progress.
			if(t.duration != 0)
			{
				// Uses the owner screen's elapsed time, which update advanced above.
				int samplingTime = t.screen.elapsed - t.startTime;
				if(samplingTime >= t.duration)
				{
					// The last step puts the sprite exactly at its target.
					t.posX = t.targetX;
					t.posY = t.targetY;
					t.duration = 0;
				}
				else
				{
					// Straight-line interpolation; the product is an int, so offsets in the tens
					// of thousands of pixels would overflow.
					t.posX = t.startX + (((t.targetX-t.startX)*samplingTime)/(t.duration));
					t.posY = t.startY + (((t.targetY-t.startY)*samplingTime)/(t.duration));
				}
			}

			// Drop sprites whose lifetime has run out.
			if(t.removeTime < t.screen.elapsed && t.removeTime != 0)
			{
				// Removing while enumerating the Vector can skip the next element for that frame.
				if(t.screen.sprites.removeElement(t))
				{
					t.screen = null;
				}
			}

		}
	}

//---------------------------------------------------------------------------------
	/**
	 * Handle a key press.
	 * @param key
	 */
	public void onKey(int key) {
	}

//---------------------------------------------------------------------------------
	/**
	 * Handle a pointer press.
	 * @param x
	 * @param y
	 */
	public void onPointer(int x, int y) {

	}

	public void onPointerReleased(int x,int y)
	{
	}

//---------------------------------------------------------------------------------
	/**
	 * Key release hook; does nothing by default.
	 */
	public void onKeyReleased() {
	}

//---------------------------------------------------------------------------------
	/**
	 * Show hook, called when this becomes the current screen; does nothing by default.
	 */
	public void onShow() {
	}

	//---------------------------------------------------------------------------------
	/**
	 * Add the Tween object to the list of renderable objects in this screen.
	 * @param t
	 */
	public final void addSprite(Tween t) {
		// Must be set before update runs, since update reads elapsed and the sprite list through
		// this back reference.
		t.screen = this;
		sprites.addElement(t);
	}

//---------------------------------------------------------------------------------
	/**
	 * Return the sprite that occupies a given display slot.
	 * @param slot Index to sprite in display list.
	 * @return Sprite in display list that occupies given slot.
	 */
	private Tween getSprite(int slot) {
		return (Tween)sprites.elementAt(slot);
	}
}
