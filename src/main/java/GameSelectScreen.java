/*
 * Shows one game image at a time, centred over a background with left and right arrows and two
 * soft keys, and lets the player step through them. The constructor loads Main.moreGamesCount
 * images named game1, game2 and so on. onKey moves the selected index with wraparound from
 * GameCanvas.keyState, goes back to MenuScreen, or opens the link in app property MoreGamesURL
 * plus the one-based index. Touch releases become those key codes or digit key presses.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameSelectScreen extends SpriteScreen {

	private ImageAsset background,games[];
	private Widget leftSoftKey;
	private Widget rightSoftKey;
	private int selected =0;
	private ImageGrid arrows =new ImageGrid( ImageAsset.getInstance("arrows_lr"), 2, 1);
	
	public GameSelectScreen(){
		background = ImageAsset.getInstance("menu-background");
		leftSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"), 4, 1), 0);
		rightSoftKey = new Widget(new ImageGrid(ImageAsset.getInstance("softkeys"), 4, 1), 1);
		games = new ImageAsset[Main.moreGamesCount];
		for (int i =0;i<Main.moreGamesCount;i++)
			games[i]=ImageAsset.getInstance("game"+(i+1));
	}
	
	public void paint(Graphics g) {
		g.drawImage(background.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(games[selected].getImage(), GameCanvas.getInstance().getWidth()>>1, GameCanvas.getInstance().getHeight()>>1, Graphics.VCENTER|Graphics.HCENTER);
		arrows.drawCell(g, 0, GameCanvas.getInstance().getHeight()/2, 0, Graphics.VCENTER | Graphics.LEFT, false);
		arrows.drawCell(g, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight()/2, 1, Graphics.VCENTER | Graphics.RIGHT, false);
		leftSoftKey.render(g, 2, GameCanvas.getInstance().getHeight() - 2,  Graphics.BOTTOM | Graphics.LEFT);
		rightSoftKey.render(g, GameCanvas.getInstance().getWidth() - 2, GameCanvas.getInstance().getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);		
	}
	
	
	public void onKey(int key) {
		// key state bit 4 moves to the next game, bit 8 to the previous one
		if ((GameCanvas.keyState & 4)!=0)
			selected =(selected + 1) %  (games.length);
		if  ((GameCanvas.keyState & 8)!=0)
			selected =(selected - 1 + games.length) % (games.length);

		// soft key -7 goes back to the menu
		if (key==-7) {
			GameCanvas.setScreen(new MenuScreen(2));
		}
		
		// soft key -6 opens the selected game's link
		if (key==-6)
		{
			try {	
				
				String name = "MoreGamesURL"+(selected+1);
				String value = Main.instance.getAppProperty(name);

				// A value of EMPTY means no link; a missing property leaves value null, and the
				// exception that raises is caught below.
				if (!value.equals("EMPTY")) {
					Main.instance.platformRequest(value);
					Main.instance.destroyApp(true);
				}	
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		refresh();
	}
	
	public void onPointerReleased(int x,int y) {
		if (GameCanvas.inLeftSoftKey(x, y)) {
			onKey(-6);
		}
		else if (GameCanvas.inRightSoftKey(x, y)) {
			onKey(-7);
		}
		else if (x<GameCanvas.getInstance().getWidth()/2) {
			GameCanvas.getInstance().keyPressed(Canvas.KEY_NUM4);
		}else {
			GameCanvas.getInstance().keyPressed(Canvas.KEY_NUM6);
		}
	}

}
