/*
 * Caches named PNG images so each name maps to one ImageAsset, which loads /name.png only on the
 * first getImage call. The constructor registers itself in the static cache that getInstance
 * reads. releaseImages clears loaded images and sprites but keeps the assets, so they reload on
 * next use. tint builds a new alpha-enabled image from another's pixels.
 */
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageAsset {
	private String name;
	private Image image;
	private Sprite sprite;
	private static Hashtable cache = new Hashtable(30);

	private ImageAsset(String name) {
		this.name = name;
		cache.put(name, this);
	}

	public static ImageAsset getInstance(String name) {
		if (cache.get(name) == null)
			return new ImageAsset(name);
		else
			return (ImageAsset) cache.get(name);
	}

	public Image getImage() {
		if (image == null) {
			try {
				image = Image.createImage("/" + name + ".png");
			} catch (IOException e) {
				// On failure image stays null, so null is returned and the next call tries the
				// load again.
				System.out.println("blad w czasie wczytywania obrazka: " + name);
			}
		}
		return image;
	}
	
	public static void releaseImages() {
		for (Enumeration e = cache.elements(); e.hasMoreElements(); ) {
			ImageAsset ia = (ImageAsset) e.nextElement();
			ia.image = null;
			ia.sprite = null;
		}
	}
	
	public static Image tint(Image image, int color) {
		int[] rgb = new int[image.getHeight() * image.getWidth()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			// keep each pixel's alpha, combine the colour bits with the given colour
			rgb[i] = (rgb[i] & 0xFF000000) | color;
		}
		return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
		
	}
	
}
