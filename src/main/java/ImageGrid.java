import javax.microedition.lcdui.Graphics;

/**
 * Image pane.
 */ 
public final class ImageGrid {
	/** Cells defined by [x0,y0,xs,ys] in pixels */
	int[][] cells;
	private ImageAsset sprite;
	public ImageGrid (ImageAsset sprite, int frameCols, int frameRows) {
		this.sprite = sprite;
		// Integer division drops any remainder, so a sheet whose size is not a multiple of the
		// grid leaves unused pixels at the right and bottom edges.
		int cellWidth  = sprite.getImage().getWidth() / frameCols;
		int cellHeight = sprite.getImage().getHeight() / frameRows;
		cells = new int[frameCols * frameRows][];
		for (int y = 0; y < frameRows; y++) {
			for (int x = 0; x < frameCols; x++) {
				// Cells are numbered row by row: with 4 columns, cell 5 is column 1 of row 1.
				int index = x + y * frameCols;
				cells[index] = new int[] { x * cellWidth, y * cellHeight, cellWidth, cellHeight };
			}
		}
	}
	/** Same as Graphics.drawRegion, but with anchor for the destination of the reference point. */
	public final void drawCell(Graphics g, int x, int y, int cell, int anchor, boolean fade) {		
		GameCanvas.saveClip(g);
			y = alignY(y, cells[cell][3], anchor);
			x = alignX(x, cells[cell][2], anchor);
			// Clipping to the cell shows only that frame; the whole sheet is drawn shifted so the
			// cell's top-left lands on x,y.
			g.setClip(x, y, cells[cell][2], cells[cell][3]);
			g.drawImage(sprite.getImage(), x - cells[cell][0], y - cells[cell][1], Graphics.TOP | Graphics.LEFT);
		GameCanvas.restoreClip(g);
	}
	/** Align a point on the Y axis. */
	public final static int alignY(int fromY, int pixelCelly, int anchor) {
		// BOTTOM subtracts one less than the height, so the cell's last row sits on fromY, unlike
		// RIGHT in alignX, which subtracts the full width.
		if ((anchor & Graphics.BOTTOM) > 0)
			fromY = fromY - pixelCelly + 1;
		else if ((anchor & Graphics.VCENTER) > 0)
			fromY = fromY - pixelCelly / 2;
		return fromY;
	}
	/** Align a point on the X axis. */
	public final static int alignX(int fromX, int pixelCellx, int anchor) {
		// With neither RIGHT nor HCENTER set, the point is taken as the left edge.
		if ((anchor & Graphics.RIGHT) > 0)
			fromX = fromX - pixelCellx;
		else if ((anchor & Graphics.HCENTER) > 0)
			fromX = fromX - pixelCellx / 2;
		return fromX;
	}
}
