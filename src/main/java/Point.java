/**
 * Holds a mutable pair of integer x and y coordinates.
 */
public final class Point {

	public Point(int cx, int cy) {
		coordX = cx;
		coordY = cy;
	}

	int coordX;

	int coordY;

}
